/*
 * Adds one fixed entry per subclass, stored under "main_" followed by the subclass's lowercased
 * simple class name.
 */
package com.pribedor.android.data.cache;

public abstract class AggragatedCache<T> extends AbsCache<T> {

    protected final String mainId = String.format("main_%s", getClass().getSimpleName()
            .toLowerCase());

    public void putMain (T value){
        put(mainId, value);
    }

    public  T getMain (){
        return get(mainId);
    }
}
