/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, and each method only assembles a request and returns an unexecuted
 * Call that the caller must execute or enqueue. Relative paths resolve against the base URL the
 * Retrofit instance was built with. RequestBody arguments go out unchanged, while other body types
 * pass through that instance's converter. Path placeholders in braces are filled from @Path
 * arguments, and form or multipart content comes from @Field and @Part arguments.
 */
package com.pribedor.android.api;

import com.pribedor.android.api.request.ApprovalRequest;
import com.pribedor.android.api.request.CreateGroupRequest;
import com.pribedor.android.api.response.AllConfigResponse;
import com.pribedor.android.api.response.AuthResponse;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.api.response.BaseWizardResponse;
import com.pribedor.android.api.response.BookmarksResponse;
import com.pribedor.android.api.response.ChatsListResponse;
import com.pribedor.android.api.response.CheckUpdateResponse;
import com.pribedor.android.api.response.CheckUserResponse;
import com.pribedor.android.api.response.ContactExportResponse;
import com.pribedor.android.api.response.ContactsResponse;
import com.pribedor.android.api.response.CreateChatResponse;
import com.pribedor.android.api.response.DeleteChatMemberResponse;
import com.pribedor.android.api.response.DeviceSettingResponse;
import com.pribedor.android.api.response.EventDetailsResponse;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.api.response.FirmResponse;
import com.pribedor.android.api.response.FirmsResponse;
import com.pribedor.android.api.response.InvestorInterestsResponse;
import com.pribedor.android.api.response.InvestorTypesResponse;
import com.pribedor.android.api.response.JobResponse;
import com.pribedor.android.api.response.JobTitlesResponse;
import com.pribedor.android.api.response.MessagesHistoryListResponse;
import com.pribedor.android.api.response.MessengerConfigResponse;
import com.pribedor.android.api.response.NewsResponse;
import com.pribedor.android.api.response.NotificationFeedTypeResponse;
import com.pribedor.android.api.response.ProfileResponse;
import com.pribedor.android.api.response.RankingDetailsResponse;
import com.pribedor.android.api.response.RequestApprovalResponse;
import com.pribedor.android.api.response.ResetPasswordResponse;
import com.pribedor.android.api.response.SNHResponse;
import com.pribedor.android.api.response.SearchResponse;
import com.pribedor.android.api.response.SettingsResponse;
import com.pribedor.android.api.response.SignUpResponse;
import com.pribedor.android.api.response.SyndicateResponse;
import com.pribedor.android.api.response.UnreadResponse;
import com.pribedor.android.api.response.VersionResponse;
import com.pribedor.android.model.raw.AlphaConferenceAgendaResponse;
import com.pribedor.android.model.raw.AlphaConferenceAttendeeResponse;
import com.pribedor.android.model.raw.AlphaConferenceUpdateAvailableResponse;
import com.pribedor.android.model.raw.BookmarkAddedDataResponse;
import com.pribedor.android.model.raw.DeeplinkResponse;
import com.pribedor.android.model.raw.InvestorLevelResponse;
import com.pribedor.android.model.raw.NewsByTagResponse;
import com.pribedor.android.model.raw.SearchSuggestionsResponse;
import com.pribedor.android.model.raw.ShareInfoResponse;
import com.pribedor.android.model.raw.feed.AlphaBannerDataResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every path except createGroup's has no leading slash and ends with a slash, so it is appended to
 * the base URL's path. A Call returned by any method can run only once, so a retry needs clone().
 */
public interface ITIApi {

    /**
     * Paging here is by sequence number rather than offset, and seq_num and limit both travel as
     * strings. Retrofit drops a query parameter whose argument is null, so passing null for
     * testData leaves it out entirely.
     */
    @GET("stream/summary-v3/")
    Call<FeedResponse> getFeed(@Query("seq_num") String from, @Query("limit") String limit, @Query("testData") String testData);

    @GET("stream/banner/")
    Call<AlphaBannerDataResponse> getAlphaBanner();

    @GET("events/alpha-agenda/")
    Call<AlphaConferenceAgendaResponse> getAlphaConferenceAgenda();

    @GET("events/alpha-attendee/")
    Call<AlphaConferenceAttendeeResponse> getAlphaConferenceAttendees();

    @FormUrlEncoded
    @POST("events/check-hash/")
    Call<AlphaConferenceUpdateAvailableResponse> checkAlphaConferenceUpdateAvailable(
            @Field("agenda_hash") String agendaMd5,
            @Field("attendee_hash") String attendeesMd5
    );

    @GET("search/typeahead/")
    Call<SearchSuggestionsResponse> searchSuggestions(@Query("q") String query);

    /**
     * The whole query string comes from the map, one parameter per entry, so the caller decides
     * which search filters are sent. getBookmarks builds its query the same way.
     */
    @GET("search/beta/")
    Call<SearchResponse> search(@QueryMap Map<String, String> options);

    @GET("logout/")
    Call<BaseResponse> logout();

    @GET("stream/update-check/")
    Call<CheckUpdateResponse> checkFeedUpdate(@Query("seq_num") String from);

    /**
     * Sends exactly the same request as getNotificationsForList, with from and limit as integer
     * offsets; the two differ only in name.
     */
    @GET("notifications/")
    Call<NotificationFeedTypeResponse> getNotificationsForFeed(@Query("filter") String filter, @Query("from") int from,
                                                               @Query("limit") int limit);

    @GET("notifications/")
    Call<NotificationFeedTypeResponse> getNotificationsForList(@Query("filter") String filter, @Query("from") int from,
                                                               @Query("limit") int limit);

    /**
     * PUT with no body and no parameters, so it addresses notifications as a whole rather than one
     * item. readNotification targets a single notification by id.
     */
    @PUT("notifications/")
    Call<BaseResponse> markNotificationAsRead();

    @GET("data/unread-count/")
    Call<UnreadResponse> unreadCount();

    /**
     * Multipart variant of updateProfileNoImage on the same endpoint. The picture goes as a file
     * part and every text value must be wrapped in a RequestBody, whereas the no-image variant
     * sends plain strings as a URL-encoded form.
     */
    @Multipart
    @PUT("profile/general/")
    Call<BaseResponse> updateProfile(@Part MultipartBody.Part file,
                                     @Part("first_name") RequestBody first_name,
                                     @Part("last_name") RequestBody last_name,
                                     @Part("investor_type") RequestBody investor_type,
                                     @Part("investor_level") RequestBody investor_level,
                                     @Part("firm") RequestBody firm,
                                     @Part("summary") RequestBody summary,
                                     @Part("professional_headline") RequestBody professional_headline,
                                     @Part("country") RequestBody country);

    @FormUrlEncoded
    @PUT("profile/general/")
    Call<BaseResponse> updateProfileNoImage(@Field("first_name") String first_name,
                                     @Field("last_name") String last_name,
                                     @Field("investor_type") String investor_type,
                                     @Field("investor_level") String investor_level,
                                     @Field("firm") String firm,
                                     @Field("summary") String summary,
                                     @Field("professional_headline") String professional_headline,
                                     @Field("country") String country);

    @Multipart
    @POST("settings/log/")
    Call<BaseResponse> log(@Part MultipartBody.Part file);

    /**
     * The POST methods that take a prebuilt RequestBody send it as-is, so the caller chooses both
     * the content type and the serialized payload.
     */
    @POST("auth/password/reset/")
    Call<ResetPasswordResponse> resetPassword(@Body RequestBody body);

    @POST("settings/password/")
    Call<BaseResponse> changePassword(@Body RequestBody body);

    @POST("bookmarks/")
    Call<BookmarkAddedDataResponse> addBookmark(@Body RequestBody body);

    @GET("bookmarks/")
    Call<BookmarksResponse> getBookmarks(@QueryMap Map<String, String> options);

    /**
     * DELETE without a body, yet the caller passes the Content-Type header value explicitly on
     * every call. The bookmark id fills the path placeholder.
     */
    @DELETE("bookmarks/{unique_id}/")
    Call<BaseResponse> removeBookmark(@Header("Content-Type") String contentType, @Path("unique_id") String uniqueId);

    @GET("data/{unique_id}/shareinfo/")
    Call<ShareInfoResponse> getShareInfo(@Path("unique_id") String uniqueId);

    @GET("catalogue/tags/")
    Call<InvestorInterestsResponse> getInvestorInterests();

    /**
     * The sign-up wizard steps each post to their own wizard path and answer with a
     * BaseWizardResponse; this email check is the exception and returns a CheckUserResponse.
     */
    @POST("wizard/TISUW_STEP0100_EMAIL/")
    Call<CheckUserResponse> checkUser(@Body RequestBody body);

    @GET("catalogue/investor-levels/")
    Call<InvestorLevelResponse> getInvestorLevels();

    @POST("auth/")
    Call<AuthResponse> signIn(@Body RequestBody body);

    @POST("auth/google/")
    Call<AuthResponse> signInWithGoogle(@Body RequestBody body);

    @GET("catalogue/investor-types/")
    Call<InvestorTypesResponse> getInvestorTypes();

    @GET("catalogue/firms/")
    Call<FirmsResponse> getFirmHints(@Query("q") String q);

    @GET("catalogue/job-titles/")
    Call<JobTitlesResponse> getJobTitleHints(@Query("q") String title);

    /**
     * Unlike the other wizard steps, this one is a URL-encoded form. Its four values are therefore
     * plain string fields named in camelCase rather than a caller-built body.
     */
    @POST("wizard/TISUW_STEP0200_NAME/")
    @FormUrlEncoded
    Call<BaseWizardResponse> wizardSignUp(@Field("email") String email, @Field("firstName") String name,
                                          @Field("lastName") String lastName, @Field("password") String password);

    /**
     * Multipart wizard step that sends the picture file part together with a text part named
     * miniBio.
     */
    @Multipart
    @POST("wizard/TISUW_STEP_0700_PICTURE/")
    Call<BaseWizardResponse> setProfile(@Part MultipartBody.Part file, @Part("miniBio") RequestBody miniBio);

    @POST("wizard/TISUW_STEP_0600_TAGS/")
    Call<BaseWizardResponse> setInvestorInterests(@Body RequestBody body);

    @POST("wizard/TISUW_STEP_0500_INVESTORTYPE/")
    Call<BaseWizardResponse> setInvestorType(@Body RequestBody body);

    @POST("wizard/TISUW_STEP_0400_EDUCATION/")
    Call<BaseWizardResponse> sendStudyData(@Body RequestBody body);

    @POST("wizard/TISUW_STEP_0400_TITLE/")
    Call<BaseWizardResponse> sendBusinessData(@Body RequestBody body);

    @POST("wizard/TISUW_STEP_0300_SENIORITY/")
    Call<BaseWizardResponse> setInvestorLevel(@Body RequestBody body);

    @POST("data/deeplink/")
    Call<DeeplinkResponse> deeplinkToId(@Body RequestBody body);

    @POST
    Call<BaseResponse> executeByUrl(@Url String url);

    @GET("settings/")
    Call<SettingsResponse> getSettings();

    @GET("settings/device/")
    Call<DeviceSettingResponse> getDeviceSettings();

    /**
     * The setting code goes into the path and its new value into the query string, so the PUT has
     * no body.
     */
    @PUT("settings/{code}/")
    Call<BaseResponse> changeSettings(@Path("code") String code, @Query("value") String value);

    /**
     * Posts the same five device fields as getAllConfig; the two methods differ only in endpoint
     * and in the response type they parse.
     */
    @FormUrlEncoded
    @POST("profile/device/local/")
    Call<BaseResponse> sendLocalSetting(
            @Field("local_timezone") String localTimezone,
            @Field("country") String country,
            @Field("location") String location,
            @Field("wifi_name") String wifiName,
            @Field("device_name") String deviceName
            );

    @FormUrlEncoded
    @POST("settings/all-configs/")
    Call<AllConfigResponse> getAllConfig(
            @Field("local_timezone") String localTimezone,
            @Field("country") String country,
            @Field("location") String location,
            @Field("wifi_name") String wifiName,
            @Field("device_name") String deviceName
    );

    @GET("settings/version/")
    Call<VersionResponse> getVersion();

    @PUT("notifications/{unique_id}/")
    Call<BaseResponse> readNotification(@Path("unique_id") String uniqueId, @Body RequestBody body);

    @FormUrlEncoded
    @POST("settings/phone/confirm/")
    Call<BaseResponse> confirmPhoneCode(@Field("code") String code, @Field("phone_number") String phoneNumber);

    @FormUrlEncoded
    @POST("settings/phone/validate/")
    Call<BaseResponse> sendPhoneValidateCode(@Field("phone_number") String phoneNumber);

    @GET("profile/profile-with-metadata/{unique_id}/")
    Call<ProfileResponse> getProfile(@Path("unique_id") String uniqueId);

    @POST("sign-up/")
    Call<SignUpResponse> signUp(@Body RequestBody body);

    @GET("news/news-with-metadata/{unique_id}/")
    Call<NewsResponse> getNewsDetails(@Path("unique_id") String uniqueId);

    @GET("syndicate/{unique_id}/")
    Call<SyndicateResponse> getSyndicateDefault(@Path("unique_id") String uniqueId);

    @GET("ranking-lists/{unique_id}/")
    Call<RankingDetailsResponse> getRankingDetails(@Path("unique_id") String uniqueId);

    @GET("snh/snh-with-metadata/{unique_id}/")
    Call<SNHResponse> getSNH(@Path("unique_id") String uniqueId);

    @FormUrlEncoded
    @POST("data/{unique_id}/dislike/")
    Call<BaseResponse> downVote(@Path("unique_id") String uniqueId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("data/{unique_id}/flag/")
    Call<BaseResponse> sendReport(@Path("unique_id") String uniqueId, @Field("comment") String comment);

    @GET("contacts/")
    Call<ContactsResponse> contactsList(@Query("from") int from, @Query("limit") int limit);

    @DELETE("contacts/delete/{contact_id}/")
    Call<BaseResponse> removeContact(@Path("contact_id") String unique_id);

    @GET("contacts/search/")
    Call<ContactsResponse> searchContacts(@Query("q") String q, @Query("from") String from, @Query("limit") String limit);

    @POST("contacts/request-approval/")
    Call<RequestApprovalResponse> requestApproval(@Body ApprovalRequest body);

    /**
     * The escaped quotes in the fileContent part name close the name attribute and append a
     * filename attribute. Retrofit's Content-Disposition header for that part then reads as a file
     * upload while the content stays a plain RequestBody. The other four parts are ordinary named
     * text parts.
     */
    @Multipart
    @POST("contacts/")
    Call<ContactExportResponse> contactExport(@Part("approvalId") RequestBody approvalId,
                                                @Part("fileHash") RequestBody fileHash,
                                                @Part("fileFormat") RequestBody fileFormat,
                                                @Part("fileContent\"; filename=\"\"") RequestBody file,
                                                @Part("deviceId") RequestBody deviceId);

    @GET("jobs/job-with-metadata/{unique_id}/")
    Call<JobResponse> getJob(@Path("unique_id") String uniqueId);

    @GET("firm/firm-with-metadata/{unique_id}/")
    Call<FirmResponse> getFirm(@Path("unique_id") String uniqueId);

    /**
     * Uses a GET for applying to a job and sends only the job id in the path.
     */
    @GET("jobs/instruction/{unique_id}/")
    Call<BaseResponse> applyJob(@Path("unique_id") String uniqueId);

    @FormUrlEncoded
    @PUT("messenger/group/{chat_id}/")
    Call<BaseResponse> addContactsToGroup(@Path("chat_id") String chatId, @Field("members") String members);

    /**
     * Same DELETE path as leaveChat. Removing another member and removing oneself differ only in
     * which profile id the caller passes and in the response type parsed.
     */
    @DELETE("messenger/group/{chat_id}/{profile_id}/")
    Call<DeleteChatMemberResponse> deleteChatMember(@Path("chat_id") String chatId, @Path("profile_id") String profileId);

    @DELETE("messenger/group/{chat_id}/{profile_id}/")
    Call<BaseResponse> leaveChat(@Path("chat_id") String chatId, @Path("profile_id") String profileId);

    @FormUrlEncoded
    @POST("messenger/group-title/{chat_id}/")
    Call<BaseResponse> changeGroupTitle(@Path("chat_id") String chatId, @Field("group_title") String title);

    /**
     * limit is a boxed Integer and every parameter may be null, in which case Retrofit leaves it
     * out of the query string. This lets the same call serve paging by cursor, search by q and
     * lookup of one thread by id.
     */
    @GET("messenger/list2/")
    Call<ChatsListResponse> getChatsList2(@Query("from") String fromCursor,
                                          @Query("limit") Integer limit,
                                          @Query("order") String order,
                                          @Query("q") String q,
                                          @Query("id") String threadId);

    @POST("messenger/publish/")
    Call<BaseResponse> sendMessage(@Body RequestBody body);

    @GET("messenger/config/")
    Call<MessengerConfigResponse> messengerConfig();

    @GET("messenger/detail/{chat_id}/")
    Call<CreateChatResponse> getChatDetails(@Path("chat_id") String chatId);

    @POST("messenger/{chat_id}/notification/viewed/{message_id}/")
    Call<BaseResponse> sendEventRead(@Path("chat_id") String chatId, @Path("message_id") String messageId);

    @POST("messenger/{chat_id}/notification/typing/")
    Call<BaseResponse> sendEventTyping(@Path("chat_id") String chatId);

    /**
     * History is paged by timestamp rather than offset. convert is a nullable Boolean and, like
     * the other query parameters here, is omitted when null.
     */
    @GET("messenger/history/{chat_id}/")
    Call<MessagesHistoryListResponse> getMessagesHistory(
            @Path("chat_id") String chatId, @Query("timestamp") String timestamp,
            @Query("limit") String limit, @Query("q") String query,
            @Query("convert") Boolean convert);

    @GET("events/event-with-metadata/{unique_id}/")
    Call<EventDetailsResponse> getEventDetails(@Path("unique_id") String uniqueId);

    @POST("events/{unique_id}/request-invite/")
    Call<BaseResponse> requestInvite(@Path("unique_id") String uniqueId);

    @POST("messenger/chat/")
    Call<CreateChatResponse> createChat(@Body RequestBody body);

    /**
     * The leading slash makes this path absolute, so Retrofit replaces any path in the base URL
     * instead of appending to it. The body is a CreateGroupRequest object serialized by the
     * Retrofit instance's converter, as is the ApprovalRequest in requestApproval.
     */
    @POST("/api/v1/messenger/group/")
    Call<CreateChatResponse> createGroup(@Body CreateGroupRequest body);

    /**
     * The parameter is named body, but it fills the unique_id path placeholder; nothing is sent as
     * a request body.
     */
    @DELETE("notifications/{unique_id}/")
    Call<BaseResponse> deleteNotification(@Path("unique_id") String body);

    /**
     * Offset paging with from and limit as integers, filtered by the tag and type query
     * parameters.
     */
    @GET("stream/summary/mini/")
    Call<NewsByTagResponse> getNewsByTag(@Query("tag") String tag, @Query("type") String type,
                                        @Query("from") int from, @Query("limit") int limit);

    @POST("messenger/notification/")
    Call<BaseResponse> sendNotification(@Body RequestBody body);

    @POST("syndicate/request-access/{unique_id}/")
    Call<BaseResponse> requestSyndicateAccess(@Path("unique_id") String uniqueId);

    @POST("utility/notifications/")
    Call<BaseResponse> notifyNotification(@Body RequestBody body);
}
