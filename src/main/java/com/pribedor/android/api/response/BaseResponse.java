/*
 * Shared base holding the status and version that each response subclass inherits, with public
 * fields that are also exposed through getters and setters.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.ResponseStatus;

/**
 * Base response class for all API responses from the server.
 */
public class BaseResponse {
    public ResponseStatus status;
    /**
     * VersionResponse declares its own version field of this type, which hides this one, so
     * getVersion still returns this field.
     */
    public VersionResponse.Version version;

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public VersionResponse.Version getVersion() {
        return version;
    }

    public void setVersion(VersionResponse.Version version) {
        this.version = version;
    }
}
