/*
 * Contract to start loading, given a When value, and to stop it again.
 */
package com.pribedor.android.interfaces;

import com.pribedor.android.model.When;

public interface ILoad {
    void startLoading(When load);

    void stopLoading();
}
