/*
 * Contract for persisting one value of type T: save, load back, delete.
 */
package com.evrirex.barrelroll.utils.savedata;

public interface DataSaver<T> {
    public void save(T object);
    public T load();
    public void clean();
}
