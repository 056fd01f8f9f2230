package com.pribedor.android.api.response;

/**
 * Only status and version are read from this reply.
 */
public class DeleteChatMemberResponse extends BaseResponse {

}
