/*
 * Plain bean for one approval record, nested in RequestApprovalResponse, with a getter and setter
 * per field. Unlike the other responses it does not extend BaseResponse, so it carries no status
 * or version.
 */
package com.pribedor.android.api.response;

public class ApprovalResponse {

    private String approvalId;
    private int count;
    /**
     * expiresOn and requestedOn are kept as raw strings; no date parsing happens here.
     */
    private String expiresOn;
    private String fileHash;
    private String requestedOn;
    private String actionType;

    /**
     * fileSize is an int, so it cannot hold values above Integer.MAX_VALUE.
     */
    private int fileSize;

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(String expiresOn) {
        this.expiresOn = expiresOn;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getRequestedOn() {
        return requestedOn;
    }

    public void setRequestedOn(String requestedOn) {
        this.requestedOn = requestedOn;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
