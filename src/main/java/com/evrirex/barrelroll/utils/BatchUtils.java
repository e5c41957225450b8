/*
 * Sets how a Batch blends what it draws next. The choice stays on the batch until it is changed,
 * so drawing after an additive pass needs setBlendFuncNormal first.
 */
package com.evrirex.barrelroll.utils;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;

public class BatchUtils {
	/**
	 * Additive light: what is drawn adds to what is below, so black adds nothing.
	 */
	public static void setBlendFuncAdd(Batch batch) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
	}

	/**
	 * Plain alpha blending.
	 */
	public static void setBlendFuncNormal(Batch batch) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
