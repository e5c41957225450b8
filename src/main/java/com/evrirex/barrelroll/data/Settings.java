/*
 * Holds the player's on/off options, each an Option that knows its preference key and default.
 * load() reads sound, music, vibration and fullscreen from Preferences; set() and toggle() change
 * a value, put it straight into the running game's prefs, and let subclasses react by stopping
 * sound or music or switching the window mode. showUi has no key of its own and is neither loaded
 * nor saved here, so it starts on each run.
 */
package com.evrirex.barrelroll.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.utils.Sounds;

public class Settings {
    public final Option soundEnabled = new SoundEnabledOption();
    public final Option musicEnabled = new MusicEnabledOption();
    /**
     * Vibration uses the base Option behavior with only its own key and defaults to on.
     */
    public final Option vibrationEnabled = new Option(){
        @Override
        public String name() { return "setting_vibration_enabled"; }
    };
    public final Option showUi = new Option();
    public final Option fullScreen = new FullScreenEnabledOption();
    public static class Option {
        private boolean on_;

        public Option() {
            this(true);
        }
        public Option(boolean default_on) {
            this.default_on_ = default_on;
            on_ = default_on;
        }
        public boolean on() { return on_; }
        /**
         * set() writes through BarrelRoll.get().prefs, so it needs the game running; load() only
         * changes the field, which lets create() restore values without side effects.
         */
        public void set(boolean on) { on_ = on; save(BarrelRoll.get().prefs); }
        public final void toggle() {
            set(!on_);
        };

        public void load(Preferences prefs) {
            // A missing key falls back to the constructor default: on for most options, off for
            // fullscreen.
            on_ = prefs.getBoolean(name(), default_on_);
        }

        public void save(Preferences prefs) {
            prefs.putBoolean(name(), on());
        }
        public String name() { return ""; }

        private final boolean default_on_;
    }

    // Option types with custom behavior.
    public class SoundEnabledOption extends Option {
        @Override
        public String name() { return "setting_sound_enabled"; }
        @Override
        public void set(boolean on) {
            super.set(on);
            // on() is checked after super.set, so every set to off stops all sounds, even when the
            // value was already off.
            if (!on()) {
                Sounds.get().stopAllSounds();
            }
        }
    }
    public static class MusicEnabledOption extends Option {
        @Override
        public String name() { return "setting_music_enabled"; }
        @Override
        public void set(boolean on) {
            super.set(on);
            // Every set to off stops the music, even when music was already off.
            if (!on()) {
                Sounds.get().stopMusic();
            }
        }
    }
    public static class FullScreenEnabledOption extends Option {
        public static final String NAME = "setting_fullscreen";
        public FullScreenEnabledOption() {
            super(false);
        }
        @Override
        public String name() { return NAME; }
        @Override
        public void set(boolean on) {
            super.set(on);
            // Turning this on switches to fullscreen directly, whatever the launcher's
            // allow_fullscreen says; only the hotkey path checks that flag before toggling.
            if (on) {
                BarrelRoll.get().setFullscreen();
            } else {
                BarrelRoll.get().setWindowed();
            }
        }
    }
    /**
     * Load settings.
     */
    public void load(Preferences prefs) {
        soundEnabled.load(prefs);
        musicEnabled.load(prefs);
        vibrationEnabled.load(prefs);
        fullScreen.load(prefs);
    }

    /**
     * Save settings.
     */
    public void save(Preferences prefs) {
        // Each option saves itself under its own name.
        soundEnabled.save(prefs);
        // Only stages values; the caller flushes them, as BarrelRoll.save() does.
        vibrationEnabled.save(prefs);
        fullScreen.save(prefs);
        musicEnabled.save(prefs);
    }

    public static Settings get() {
        // Like BarrelRoll.get(), this casts the running listener, so it throws ClassCastException
        // if the application is not a BarrelRoll.
        return  ((BarrelRoll)Gdx.app.getApplicationListener()).settings;
    }
}
