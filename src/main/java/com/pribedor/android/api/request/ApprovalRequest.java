package com.pribedor.android.api.request;

/**
 * Asks leave to upload a contacts export: the device, how many contacts it holds, and the hash and
 * byte size of the file that will follow.
 */
public class ApprovalRequest {
    public String deviceId;
    public int count;
    public String fileHash;
    public int fileSize;

    public ApprovalRequest(String deviceId, int count, String fileHash, int fileSize) {
        this.deviceId = deviceId;
        this.count = count;
        this.fileHash = fileHash;
        this.fileSize = fileSize;
    }
}
