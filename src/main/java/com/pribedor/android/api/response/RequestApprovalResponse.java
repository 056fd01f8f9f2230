/*
 * Response wrapping one ApprovalResponse record, read and written through getApproval and
 * setApproval.
 */
package com.pribedor.android.api.response;

public class RequestApprovalResponse extends BaseResponse {

    private ApprovalResponse approval;

    public ApprovalResponse getApproval() {
        return approval;
    }

    public void setApproval(ApprovalResponse approval) {
        this.approval = approval;
    }

}
