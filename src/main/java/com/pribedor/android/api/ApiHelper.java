/*
 * Static facade over the TIApi.call endpoint interface: each method turns app-level arguments into
 * the arguments that endpoint expects and returns the CallBuilder produced by the statically
 * imported makeCall. Request payloads take one of four shapes: JSON strings from JsonBuilder
 * wrapped by getRequestBody, multipart parts built around a File, query maps assembled here, or
 * plain values and request objects passed straight through. No method keeps state between calls,
 * so they can be called in any order; the only shared values are the public constants that callers
 * compare against server responses and feed item types.
 */
package com.pribedor.android.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pribedor.android.ConfigConstants;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.api.TIApi.CallBuilder;
import com.pribedor.android.api.request.AddToGroupRequest;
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
import com.pribedor.android.components.JsonBuilder;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.SignUpData;
import com.pribedor.android.model.raw.AlphaConferenceAgendaResponse;
import com.pribedor.android.model.raw.AlphaConferenceAttendeeResponse;
import com.pribedor.android.model.raw.AlphaConferenceUpdateAvailableResponse;
import com.pribedor.android.model.raw.BookmarkAddedDataResponse;
import com.pribedor.android.model.raw.DeeplinkResponse;
import com.pribedor.android.model.raw.InvestorLevelResponse;
import com.pribedor.android.model.raw.NewsByTagResponse;
import com.pribedor.android.model.raw.SearchSuggestionsResponse;
import com.pribedor.android.model.raw.ShareInfoResponse;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.feed.AlphaBannerDataResponse;
import com.pribedor.android.utils.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.pribedor.android.api.TIApi.makeCall;

public class ApiHelper {

    /**
     * HTTP status codes that callers check against the codes of completed responses.
     */
    public static final int CODE_OK = 200;
    public static final int CODE_NO_AUTH = 401;
    public static final int CODE_BAD_REQUEST = 400;

    /**
     * Result codes the server returns after authentication, distinguishing a newly created
     * account, an existing account and a rejected password.
     */
    public static final String AUTH_CODE_NEW_USER = "SUCCESS_NEWUSER";
    public static final String AUTH_CODE_EXISTING_USER = "SUCCESS_EXISTINGUSER";
    public static final String AUTH_CODE_WRONG_PASSWORD = "FAILURE_AUTH_WRONG_PASSWORD";

    /**
     * Access states a syndicate can report for the current user; requestAccessToSyndicate asks the
     * server to change this state.
     */
    public static final String SYNDICATE_STATUS_GRANTED = "GRANTED";
    public static final String SYNDICATE_STATUS_PENDING = "PENDING";
    public static final String SYNDICATE_STATUS_RESTRICTED = "RESTRICTED";

    /**
     * Error-message fragment paired with the user-facing text shown in its place when the server
     * host cannot be reached.
     */
    public static final String ERROR_UNREACHABLE_SERVER = "Unable to resolve host";
    public static final String ERROR_UNREACHABLE_SERVER_MSG = "Unable to connect to server";

    /**
     * Feed item type codes as sent by the server; several wire values differ from the constant
     * names, e.g. FEED_TYPE_SYNDICATE_BANNER is "PROMO" and FEED_TYPE_SEARCH_AND_HIRES is "SNH".
     */
    public static final String FEED_TYPE_NEWS = "NEWS";
    public static final String FEED_TYPE_FEATURED_NEWS = "FEATURED_NEWS";
    public static final String FEED_TYPE_SIMPLE_NEWS = "SIMPLE_NEWS";
    public static final String FEED_TYPE_SYNDICATE = "SYNDICATE";
    public static final String FEED_TYPE_SYNDICATE_BANNER = "PROMO";
    public static final String FEED_TYPE_FIRM = "FIRM";
    public static final String FEED_TYPE_JOB = "JOB";
    public static final String FEED_TYPE_RANKING = "RANKING";
    public static final String FEED_TYPE_EVENT = "EVENT";
    public static final String FEED_TYPE_CONFERENCE = "CONFERENCE";
    public static final String FEED_TYPE_NOTIFICATION = "NOTIFICATION";
    public static final String FEED_TYPE_PROFILE = "PROFILE";
    public static final String FEED_TYPE_SEARCH_AND_HIRES = "SNH";
    public static final String FEED_TYPE_VIDEO_NEWS = "VIDEO_NEWS";

    public static final String HARDCODED_TOKEN = "YOUR_API_TOKEN";
    public static final String HARDCODED_JOB_ID = "job_iSXeqsFecqLZ79DgGv8DqL";

    /**
     * Wraps the email in a JSON object from JsonBuilder and posts it as a UTF-8 JSON body through
     * getRequestBody.
     */
    public static CallBuilder<CheckUserResponse> checkUser(String email) {
        return makeCall(TIApi.call.checkUser(getRequestBody(JsonBuilder.checkUser(email))));
    }

    /**
     * Unlike most wizard steps, the four sign-up fields go to the endpoint as separate arguments
     * rather than as one JSON body, so their encoding is set by the TIApi declaration.
     */
    public static CallBuilder<BaseWizardResponse> wizardSignUp(String email, String firstName, String lastName, String pass) {
        return makeCall(TIApi.call.wizardSignUp(email, firstName, lastName, pass));
    }

    public static CallBuilder<BaseWizardResponse> sendBusinessData(String jobName, String firmName, String countryCode) {
        return makeCall(TIApi.call.sendBusinessData(getRequestBody(JsonBuilder.sendBusinessData(jobName, firmName, countryCode))));
    }

    /**
     * endYear stays an int until JsonBuilder places it in the JSON payload together with the other
     * study fields.
     */
    public static CallBuilder<BaseWizardResponse> sendStudyData(String eduName, String degree, String eduDiscipline, String countryCode, int endYear) {
        return makeCall(TIApi.call.sendStudyData(
                getRequestBody(JsonBuilder.sendStudyData(eduName, degree, eduDiscipline, countryCode, endYear))
        ));
    }

    /**
     * Builds a two-part multipart request: the image file under the form name "profilePicture",
     * keeping the file's own name, plus the text as a separate part. A null imagePath throws a
     * NullPointerException in the File constructor before any call is made; an existing path is
     * not checked here.
     */
    public static CallBuilder<BaseWizardResponse> sendProfileData(String text, String imagePath){
        File file = new File(imagePath);
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fbody2 = MultipartBody.Part.createFormData("profilePicture", file.getName(), fbody);
        // The text goes out as a raw part with a multipart/form-data media type, not as JSON.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), text);

        return makeCall(TIApi.call.setProfile(fbody2, body));
    }

    public static CallBuilder<AuthResponse> signIn(String login, String pass) {
        return makeCall(TIApi.call.signIn(getRequestBody(JsonBuilder.signIn(login, pass))));
    }

    public static CallBuilder<BaseResponse> logout() {
        return makeCall(TIApi.call.logout());
    }

    public static CallBuilder<AuthResponse> signInWithGoogle(String token) {
        return makeCall(TIApi.call.signInWithGoogle(getRequestBody(JsonBuilder.signInGoogle(token))));
    }

    /**
     * The sequence number is passed unchanged as a string; the server compares it to decide
     * whether newer feed content exists.
     */
    public static CallBuilder<CheckUpdateResponse> checkFeedUpdate(String sequenceNumer) {
        return makeCall(TIApi.call.checkFeedUpdate(sequenceNumer));
    }

    public static CallBuilder<AlphaBannerDataResponse> getAlphaBanner(){
        return makeCall(TIApi.call.getAlphaBanner());
    }

    /**
     * Both hashes are forwarded as given so the server can report whether the agenda or the
     * attendee list has changed since they were taken.
     */
    public static CallBuilder<AlphaConferenceUpdateAvailableResponse> checkAlphaConferenceUpdateAvalable(String agendaHash,
                                                                                                         String attendeeHash){
        return makeCall(TIApi.call.checkAlphaConferenceUpdateAvailable(agendaHash, attendeeHash));
    }

    public static CallBuilder<FeedResponse> getFeed(String sequenceNumer, int limit) {
        // The limit is turned into a string by concatenation, e.g. 20 becomes "20", and the third
        // argument is always the string "false".
        return makeCall(TIApi.call.getFeed(sequenceNumer, "" + limit, Boolean.toString(false)));
    }

    public static CallBuilder<ResetPasswordResponse> resetPassword(String email) {
        return makeCall(TIApi.call.resetPassword(getRequestBody(JsonBuilder.resetPassword(email))));
    }

    public static CallBuilder<InvestorLevelResponse> getInvestorLevels() {
        return makeCall(TIApi.call.getInvestorLevels());
    }

    public static CallBuilder<JobResponse> getJob(String id) {
        return makeCall(TIApi.call.getJob(id));
    }

    public static CallBuilder<SNHResponse> getSNH(String id) {
        return makeCall(TIApi.call.getSNH(id));
    }

    public static CallBuilder<SyndicateResponse> getSyndicateDefault(String id) {
        return makeCall(TIApi.call.getSyndicateDefault(id));
    }

    public static CallBuilder<EventDetailsResponse> getEventDetails(String id) {
        return makeCall(TIApi.call.getEventDetails(id));
    }

    public static CallBuilder<AlphaConferenceAttendeeResponse> getAlphaConferenceAttendees(){
        return makeCall(TIApi.call.getAlphaConferenceAttendees());
    }

    public static CallBuilder<AlphaConferenceAgendaResponse> getAlphaConferenceAgenda(){
        return makeCall(TIApi.call.getAlphaConferenceAgenda());
    }

    public static CallBuilder<ProfileResponse> getProfile(String id){
        return makeCall(TIApi.call.getProfile(id));
    }

    /**
     * Paging values from and limit are passed as ints, together with the tag and item type,
     * without any range checks here.
     */
    public static CallBuilder<NewsByTagResponse> getNewsByTag(String tag, String type, int from, int limit){
        return makeCall(TIApi.call.getNewsByTag(tag, type, from, limit));
    }

    public static CallBuilder<RankingDetailsResponse> getRanking(String id){
        return makeCall(TIApi.call.getRankingDetails(id));
    }

    public static CallBuilder<FirmResponse> getFirm(String id){
        return makeCall(TIApi.call.getFirm(id));
    }

    /**
     * Fixed request for the feed: mode "STREAM", offset 0 and limit 20, so only the first twenty
     * notifications are fetched.
     */
    public static CallBuilder<NotificationFeedTypeResponse> getNotificationsForFeed() {
        return makeCall(TIApi.call.getNotificationsForFeed("STREAM", 0, 20));
    }

    /**
     * List mode uses "LIST" and lets the caller page with offset and limit, unlike the fixed feed
     * request above.
     */
    public static CallBuilder<NotificationFeedTypeResponse> getNotificationsForList(int offset, int limit) {
        return makeCall(TIApi.call.getNotificationsForList("LIST", offset, limit));
    }

    public static CallBuilder<BaseResponse> applyJob(String id) {
        return makeCall(TIApi.call.applyJob(id));
    }

    /**
     * String.replace removes every occurrence of BASE_URL_PROD, so a URL on any other host passes
     * through unchanged and stays absolute; e.g. BASE_URL_PROD followed by "jobs/1/apply" becomes
     * "jobs/1/apply".
     */
    public static CallBuilder<BaseResponse> executeByUrl(String url) {
        // turn the absolute production URL into a path relative to the API base
        String res = url.replace(ConfigConstants.BASE_URL_PROD, "");
        return makeCall(TIApi.call.executeByUrl(res));
    }

    public static CallBuilder<BaseResponse> requestAccessToSyndicate(String id) {
        return makeCall(TIApi.call.requestSyndicateAccess(id));
    }

    /**
     * Builds the query map. A filter of UNDEFINED leaves out the "filter" key, so no type filter
     * is applied; any other value is sent by its enum name. A null filter throws a
     * NullPointerException on the equals call.
     */
    public static CallBuilder<BookmarksResponse> getBookmarks(BookmarkItem.Type filter, int limit, int offset) {
        Map<String, String> map = new HashMap<>();
        if (!filter.equals(BookmarkItem.Type.UNDEFINED)) {
            map.put("filter", filter.name());
        }
        // The offset travels under the key "from"; e.g. limit 10 with offset 30 yields from="30"
        // and limit="10". Note that the parameter order is limit before offset.
        map.put("from", "" + offset);
        map.put("limit", "" + limit);
        return makeCall(TIApi.call.getBookmarks(map));
    }

    public static CallBuilder<BaseResponse> removeBookmark(String id) {
        // The content type is passed explicitly as "application/json" together with the bookmark
        // id.
        return makeCall(TIApi.call.removeBookmark("application/json", id));
    }

    /**
     * Type and id are serialized into one JSON body; the response carries data about the bookmark
     * that was added.
     */
    public static CallBuilder<BookmarkAddedDataResponse> addBookmark(String type, String id) {
        return makeCall(TIApi.call.addBookmark(getRequestBody(JsonBuilder.addBookmark(type, id))));
    }

    /**
     * Optional filters are added only when TextUtils.isEmpty rejects them, so empty values are
     * omitted rather than sent blank. The interest goes under the key "tag" and skip under "from";
     * e.g. query "", type "FIRM", skip 0, limit 20 gives {type=FIRM, from=0, limit=20}.
     */
    public static CallBuilder<SearchResponse> searchFor(String query, String type, String interest, int skip, int limit) {
        HashMap<String, String> filter_param = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            filter_param.put("type", type);
        }
        if (!TextUtils.isEmpty(interest)) {
            filter_param.put("tag", interest);
        }
        if (!TextUtils.isEmpty(query)) {
            filter_param.put("q", query);
        }
        filter_param.put("from", String.valueOf(skip));
        filter_param.put("limit", String.valueOf(limit));
        return makeCall(TIApi.call.search(filter_param));
    }

    /**
     * The whole SignUpData object is serialized by JsonBuilder into a single JSON body.
     */
    public static CallBuilder<SignUpResponse> signUp(SignUpData data) {
        return makeCall(TIApi.call.signUp(getRequestBody((JsonBuilder.signUp(data)))));
    }

    public static CallBuilder<BaseResponse> requestInvite(String id) {
        return makeCall(TIApi.call.requestInvite(id));
    }

    /**
     * Every JSON body in this class goes through here. The charset in the media type makes OkHttp
     * encode the string as UTF-8, and the string is sent as given, with no validation of its JSON.
     */
    @NonNull
    private static RequestBody getRequestBody(String send) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), send);
    }

    public static CallBuilder<MessengerConfigResponse> messagesConfiguration() {
        return makeCall(TIApi.call.messengerConfig());
    }

    public static CallBuilder<BaseResponse> sendNotification(String profileId, String msg) {
        return makeCall(TIApi.call.sendNotification(getRequestBody(JsonBuilder.sendNotification(profileId, msg))));
    }

    public static CallBuilder<BaseResponse> notifyNotification() {
        // Sends a literal empty JSON object so the request still carries a valid JSON body.
        return makeCall(TIApi.call.notifyNotification(getRequestBody("{}")));
    }

    public static CallBuilder<BaseWizardResponse> setInvestorLevel(String levelCode) {
        return makeCall(TIApi.call.setInvestorLevel(getRequestBody(JsonBuilder.setLevel(levelCode))));
    }

    public static CallBuilder<BaseWizardResponse> setInvestorInterests(String interests) {
        return makeCall(TIApi.call.setInvestorInterests(getRequestBody(JsonBuilder.setInterests(interests))));
    }

    public static CallBuilder<BaseWizardResponse> setInvestorType(String typeCode) {
        return makeCall(TIApi.call.setInvestorType(getRequestBody(JsonBuilder.setType(typeCode))));
    }

    public static CallBuilder<VersionResponse> getVersion() {
        return makeCall(TIApi.call.getVersion());
    }

    public static CallBuilder<InvestorTypesResponse> getInvestorTypes() {
        return makeCall(TIApi.call.getInvestorTypes());
    }

    public static CallBuilder<InvestorInterestsResponse> getInvestorInterests() {
        return makeCall(TIApi.call.getInvestorInterests());
    }

    public static CallBuilder<BaseResponse> readNotification(String id) {
        // The notification id goes to the endpoint separately, while the new state "read" travels
        // in the JSON body.
        return makeCall(TIApi.call.readNotification(id, getRequestBody(JsonBuilder.setNotification("read"))));
    }

    /**
     * A summary or headline that TextUtils.isEmpty rejects is replaced by a single space, e.g. a
     * missing summary is sent as " ". Other fields get no substitute. getInvestorType() and
     * getInvestorLevel() are dereferenced in both branches, so either being null throws a
     * NullPointerException.
     */
    public static CallBuilder<BaseResponse> updateProfile(ProfileDetails details) {

        String summary = TextUtils.isEmpty(details.getSummary()) ? " " : details.getSummary();
        String prof = TextUtils.isEmpty(details.getProfessionalHeadline()) ? " " : details.getProfessionalHeadline();
        CallBuilder<BaseResponse> call;
        //upload full profile:
        RequestBody firstName = RequestBody.create(MediaType.parse("multipart/form-data"), details.getFirstName());
        RequestBody lastName = RequestBody.create(MediaType.parse("multipart/form-data"), details.getLastName());
        RequestBody investorType = RequestBody.create(MediaType.parse("multipart/form-data"), details.getInvestorType().code);
        RequestBody level = RequestBody.create(MediaType.parse("multipart/form-data"), details.getInvestorLevel().code);
        RequestBody summand = RequestBody.create(MediaType.parse("multipart/form-data"), summary);
        RequestBody professional = RequestBody.create(MediaType.parse("multipart/form-data"), prof);
        // The country stored in the profile is converted to its ISO code by
        // TextUtils.getISOByCountry before it is sent, in both branches.
        RequestBody country = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.getISOByCountry(details.getCountry()));
        RequestBody currentFirm = RequestBody.create(MediaType.parse("multipart/form-data"), details.getCompanyName());

        // A non-empty image path selects the multipart upload, with the file under the form name
        // "avatar"; otherwise the endpoint without an image is used.
        if (!TextUtils.isEmpty(details.getImagePath())) {
            //with image:
            File file = new File(details.getImagePath());
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

            call = makeCall(TIApi.call.updateProfile(body, firstName, lastName, investorType, level, currentFirm, summand, professional, country));
        } else {
            // Same eight values in the same order as the image call, with the substituted summary
            // and headline, passed as strings instead of RequestBody parts.
            call = makeCall(TIApi.call.updateProfileNoImage(details.getFirstName(), details.getLastName(), details.getInvestorType().code, details.getInvestorLevel().code, details.getCompanyName(), summary, prof, TextUtils.getISOByCountry(details.getCountry())));
        }
        return call;
    }

    public static CallBuilder<NewsResponse> getNewsDetails(String id) {
        return makeCall(TIApi.call.getNewsDetails(id));
    }

    public static CallBuilder<BaseResponse> changePassword(String old, String new_pass) {
        // The old and new passwords are sent together in one JSON body built by JsonBuilder.
        return makeCall(TIApi.call.changePassword(getRequestBody(JsonBuilder.changePassword(old,new_pass))));
    }

    /**
     * localUuid is serialized with the message text and related ids into one JSON body.
     */
    public static CallBuilder<BaseResponse> sendMessage(String identifier, String localUuid, String message, String objectId){
        return makeCall(TIApi.call.sendMessage(getRequestBody(JsonBuilder.sendChatMessage(identifier, localUuid, message, objectId))));
    }

    /**
     * Delegates to getChatsList2, passing every argument unchanged, including any nulls.
     */
    public static CallBuilder<ChatsListResponse> getChatsList(String from, Integer limit, String order, String query, String id) {
        return makeCall(TIApi.call.getChatsList2(from, limit, order, query, id));
    }

    public static CallBuilder<CreateChatResponse> createChat(String id){
        return makeCall(TIApi.call.createChat(getRequestBody(JsonBuilder.setCreateChatMember(id))));
    }

    /**
     * The endpoint takes the chat id first, so the two arguments are swapped relative to this
     * method's signature; keep that order when calling either side.
     */
    public static CallBuilder<DeleteChatMemberResponse> deleteChatMember(String profileId, String chatId) {
        return makeCall(TIApi.call.deleteChatMember(chatId, profileId));
    }

    /**
     * The nullable paging and search arguments are forwarded as given, so how a null is sent
     * depends on the TIApi declaration.
     */
    public static CallBuilder<MessagesHistoryListResponse> getMessagesHistory(@NonNull String id,
                                                                              @Nullable String timestamp,
                                                                              @Nullable String limit,
                                                                              @Nullable String query,
                                                                              @Nullable Boolean convert) {
        return makeCall(TIApi.call.getMessagesHistory(id, timestamp, limit, query, convert));
    }

    public static CallBuilder<CreateChatResponse> getChatDetails(String id){
        return makeCall(TIApi.call.getChatDetails(id));
    }

    /**
     * The ApprovalRequest object is handed to the endpoint as-is, without going through
     * JsonBuilder.
     */
    public static CallBuilder<RequestApprovalResponse> getRequestApproval(ApprovalRequest request) {
        return makeCall(TIApi.call.requestApproval(request));
    }

    /**
     * All five parts arrive already built as RequestBody values, so the caller is responsible for
     * their content and media types.
     */
    public static CallBuilder<ContactExportResponse> contactExport(RequestBody approvalId, RequestBody fileHash,RequestBody fileFormat,
                                                                   RequestBody fileContent, RequestBody deviceId) {
        return makeCall(TIApi.call.contactExport(approvalId, fileHash, fileFormat, fileContent, deviceId));
    }

    /**
     * Uploads the given file as a single multipart part named "logFile", keeping the file's own
     * name.
     */
    public static CallBuilder<BaseResponse> logFile(File file) {
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fbody = MultipartBody.Part.createFormData("logFile", file.getName(), requestBodyFile);

        return makeCall(TIApi.call.log(fbody));
    }

    public static CallBuilder<ContactsResponse> getContactsList(int skip, int limit) {
        return makeCall(TIApi.call.contactsList(skip, limit));
    }

    public static CallBuilder<BaseResponse> removeContacts(String id) {
        return makeCall(TIApi.call.removeContact(id));
    }

    /**
     * Paging values are converted to strings here, whereas getContactsList passes skip and limit
     * as ints.
     */
    public static CallBuilder<ContactsResponse> searchContacts(String query, int skip, int limit) {
        return makeCall(TIApi.call.searchContacts(query, Integer.toString(skip), Integer.toString(limit)));
    }

    public static CallBuilder<BaseResponse> sendEventTyping(String chatId) {
        return makeCall(TIApi.call.sendEventTyping(chatId));
    }

    public static CallBuilder<BaseResponse> sendEventRead(String chatId, String messageId) {
        return makeCall(TIApi.call.sendEventRead(chatId, messageId));
    }

    public static CallBuilder<DeeplinkResponse> deepLink(String url) {
        // The URL is wrapped in a JSON body; the response resolves it to an object id.
        return makeCall(TIApi.call.deeplinkToId(getRequestBody(JsonBuilder.deepLink(url))));
    }

    /**
     * The chat items are wrapped in a CreateGroupRequest and handed to the endpoint instead of
     * being turned into JSON here.
     */
    public static CallBuilder<CreateChatResponse> createGroup(List<ChatItem> items) {
        return makeCall(TIApi.call.createGroup(new CreateGroupRequest(items)));
    }

    public static CallBuilder<DeviceSettingResponse> getDeviceSettings() {
        return makeCall(TIApi.call.getDeviceSettings());
    }

    /**
     * Five device values are forwarded separately; getAllConfig takes the same five in the same
     * order.
     */
    public static CallBuilder<BaseResponse> sendLocalDeviceSetting(String timeZone, String country, String location, String wifiName, String deviceName) {
        return makeCall(TIApi.call.sendLocalSetting(timeZone, country, location, wifiName, deviceName));
    }

    public static CallBuilder<BaseResponse> leaveChat(String chatId, String profileId) {
        return makeCall(TIApi.call.leaveChat(chatId, profileId));
    }

    public static CallBuilder<BaseResponse> changeGroupTitle(String chatId, String title) {
        return makeCall(TIApi.call.changeGroupTitle(chatId, title));
    }

    /**
     * Only the request's chatId and members fields are passed on, not the request object itself.
     */
    public static CallBuilder<BaseResponse> addContactsToGroup(AddToGroupRequest request) {
        return makeCall(TIApi.call.addContactsToGroup(request.chatId, request.members));
    }

    /**
     * objectId is annotated as non-null; the report payload is forwarded as given.
     */
    public static CallBuilder<BaseResponse> sendReport(@NonNull String objectId, String reportPayload) {
        return makeCall(TIApi.call.sendReport(objectId, reportPayload));
    }

    public static CallBuilder<BaseResponse> downVote(@NonNull String objectId, String downVotePayload) {
        return makeCall(TIApi.call.downVote(objectId, downVotePayload));
    }

    public static CallBuilder<ShareInfoResponse> shareInfo(@NonNull String objectId) {
        return makeCall(TIApi.call.getShareInfo(objectId));
    }

    public static CallBuilder<BaseResponse> deleteNotification(@NonNull String notificationId) {
        return makeCall(TIApi.call.deleteNotification(notificationId));
    }

    public static CallBuilder<SearchSuggestionsResponse> searchSuggestions(String query) {
        return makeCall(TIApi.call.searchSuggestions(query));
    }

    /**
     * First step of phone verification; confirmPhoneCode then sends the received code together
     * with the same full number.
     */
    public static CallBuilder<BaseResponse> sendPhoneValidateCode(@NonNull String fullPhoneNumber){
        return makeCall(TIApi.call.sendPhoneValidateCode(fullPhoneNumber));
    }

    public static CallBuilder<BaseResponse> confirmPhoneCode(@NonNull String smsCode, @NonNull String fullPhoneNumber){
        return makeCall(TIApi.call.confirmPhoneCode(smsCode, fullPhoneNumber));
    }

    public static CallBuilder<AllConfigResponse> getAllConfig(String timeZone, String country, String location, String wifiName, String deviceName){
        return makeCall(TIApi.call.getAllConfig(timeZone, country, location, wifiName, deviceName));
    }

    public static CallBuilder<SettingsResponse> getUserSettings() {
        return makeCall(TIApi.call.getSettings());
    }

    /**
     * Sets one setting at a time, identified by its code, to the given value.
     */
    public static CallBuilder<BaseResponse> changeSettings(@NonNull String settingsCode, @NonNull String settingsValue) {
        return makeCall(TIApi.call.changeSettings(settingsCode, settingsValue));
    }

    public static CallBuilder<BaseResponse> markNoticationsAsRead(){
        return makeCall(TIApi.call.markNotificationAsRead());
    }

    public static CallBuilder<UnreadResponse> unreadCount(){
        return makeCall(TIApi.call.unreadCount());
    }

    /**
     * The query is passed as typed to get job-title suggestions; getFirmHints does the same for
     * firm names.
     */
    public static CallBuilder<JobTitlesResponse> getJobTitleHints(String query) {
        return makeCall(TIApi.call.getJobTitleHints(query));
    }

    public static CallBuilder<FirmsResponse> getFirmHints(String query) {
        return makeCall(TIApi.call.getFirmHints(query));
    }
}
