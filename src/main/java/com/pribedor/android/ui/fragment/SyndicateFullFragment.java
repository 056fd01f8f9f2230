/*
 * Shows one syndicate's details: an HTML summary, a list of document links, four date rows, and
 * horizontal strips of leads and followers. onViewCreated takes the SyndicateDetails from
 * SyndicateActivity's singleton manager, and each onResume fills the item lists only while they
 * are empty, hides sections with no items and attaches a new adapter to each visible RecyclerView.
 * The docs adapter gets the fragment as its click listener, so tapping a row opens that document's
 * link. bindData also saves the summary's text in the description view's tag and keeps that view's
 * ViewTreeObserver for the resize step.
 */
package com.pribedor.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedProfilesAdapter;
import com.pribedor.android.adapters.SyndicateDocsAdapter;
import com.pribedor.android.adapters.SyndicateInfoAdapter;
import com.pribedor.android.adapters.decorators.AdaptiveItemDecorator;
import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.adapters.items.SyndicateDocItem;
import com.pribedor.android.adapters.items.SyndicateInfoItem;
import com.pribedor.android.model.SyndicateDetails;
import com.pribedor.android.ui.activity.SyndicateActivity;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;

public class SyndicateFullFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by getFragmentTag to identify this fragment.
     */
    public static final String TAG = "syndicate_full_fragment";

    @Bind(R.id.syndicate_docs_l)
    RelativeLayout docsLayout;
    @Bind(R.id.syndicate_docs_recycler)
    RecyclerView docsRecycler;

    @Bind(R.id.syndicate_info_l)
    RelativeLayout infoLayout;
    @Bind(R.id.syndicate_info_recycler)
    RecyclerView infoRecycler;

    @Bind(R.id.syndicate_lead_l)
    RelativeLayout leadLayout;
    @Bind(R.id.syndicate_lead_recycler)
    RecyclerView leadRecycler;

    @Bind(R.id.syndicate_followers_l)
    RelativeLayout followersLayout;
    @Bind(R.id.syndicate_followers_count_t)
    TextView followersCount;
    @Bind(R.id.syndicate_followers_recycler)
    RecyclerView followersRecycler;
    @Bind(R.id.syndicate_description)
    TextView description;

    @Bind(R.id.syndicate_scroll)
    ResponsiveScrollView content;

    /**
     * Adapters are rebuilt on every bindData for each visible section, while the item lists they
     * wrap live as long as the fragment instance.
     */
    private SyndicateDocsAdapter mDocsAdapter;
    private SyndicateInfoAdapter mInfoAdapter;
    private FeedProfilesAdapter mLeadAdapter;
    private FeedProfilesAdapter mFollowersAdapter;

    /**
     * These lists persist across resumes; the size-zero checks in bindData depend on that so items
     * are added once.
     */
    private ArrayList<SyndicateDocItem> mDocsItems = new ArrayList<>();
    private ArrayList<SyndicateInfoItem> mInfoItems = new ArrayList<>();
    private ArrayList<FeedProfileItem> mLeadItems = new ArrayList<>();
    private ArrayList<FeedProfileItem> mFollowersItems = new ArrayList<>();

    /**
     * Assigned only in initSpan; its click handler expands the description to the full text.
     */
    private TextUtils.NotUnderlinedSpan mNotUnderlinedSpan;

    /**
     * Refreshed in bindData and on every global layout, because a ViewTreeObserver can stop being
     * alive and adding a listener to a dead one throws.
     */
    private ViewTreeObserver mObserver;

    private SyndicateDetails mDetails;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so mDetails is known when bindData first runs; if the manager
        // holds no details yet it stays null and bindData does nothing.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindData();
        // The host must be a SyndicateActivity for this cast; it registers the scroll view so the
        // activity receives its scroll state.
        if(getActivity() != null) {
            ((SyndicateActivity) getActivity()).addScrollStateListener(content);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static SyndicateFullFragment newInstance() {
        return new SyndicateFullFragment();
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_syndicate_full;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    private void initData() {
        mDetails = SyndicateActivity.SyndicateManager.getInstance().getDetails();
    }

    private void bindData(){
        if (mDetails != null) {
            // fromHtml turns the summary markup into spans, and LinkMovementMethod makes any links
            // in it respond to taps.
            description.setText(Html.fromHtml(mDetails.getSummary()));
            description.setMovementMethod(LinkMovementMethod.getInstance());
            // The empty check prevents duplicates across resumes: with three documents the first
            // resume adds three items, and a later resume sees size 3 and skips.
            if(mDocsItems.size() == 0 && mDetails.getDocuments() != null){
                mDocsItems.addAll(Stream.of(mDetails.getDocuments())
                        .map(sdd -> new SyndicateDocItem(sdd.getName(),sdd.getUrl())).collect(Collectors.toList()));
            }
                // Four rows are added unconditionally whenever details exist, so the info section
                // is never hidden once mDetails is set.
                if(mInfoItems.size() == 0){
                mInfoItems.add(new SyndicateInfoItem(getString(R.string.syndicate_target_close_date),TextUtils.formatDateForSyndicate(mDetails.getTargetCloseDate())));
                mInfoItems.add(new SyndicateInfoItem(getString(R.string.syndicate_final_close_date),TextUtils.formatDateForSyndicate(mDetails.getFinalCloseDate())));
                mInfoItems.add(new SyndicateInfoItem(getString(R.string.syndicate_created),TextUtils.formatDateForSyndicate(mDetails.getCreated())));
                mInfoItems.add(new SyndicateInfoItem(getString(R.string.syndicate_updated),TextUtils.formatDateForSyndicate(mDetails.getUpdated())));
            }
            if(mLeadItems.size() == 0 && mDetails.getLeads() != null){
                mLeadItems.addAll(mDetails.getLeads());
            }
            if (mFollowersItems.size() == 0 && mDetails.getFollowers() != null) {
                mFollowersItems.addAll(mDetails.getFollowers());
            }
            // A section with no items is set to GONE so it takes no space; otherwise it is shown
            // and its recycler is set up again.
            if (mDocsItems.size() == 0) {
                docsLayout.setVisibility(View.GONE);
            } else {
                docsLayout.setVisibility(View.VISIBLE);
                initDocs();
            }
            if (mInfoItems.size() == 0) {
                infoLayout.setVisibility(View.GONE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
                initInfo();
            }
            if (mLeadItems.size() == 0) {
                leadLayout.setVisibility(View.GONE);
            } else {
                leadLayout.setVisibility(View.VISIBLE);
                initLead();
            }
            if (mFollowersItems.size() == 0) {
                followersLayout.setVisibility(View.GONE);
            } else {
                followersLayout.setVisibility(View.VISIBLE);
                initFollowers();
            }
            // The observer must be fetched before makeTextViewResizable, which registers its
            // listener on mObserver.
            mObserver = description.getViewTreeObserver();
            makeTextViewResizable(4, true);
        }
    }

    private void initDocs() {
        docsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        docsRecycler.setHasFixedSize(true);
        // Passing this routes row clicks to onClick, which opens the tapped document.
        mDocsAdapter = new SyndicateDocsAdapter(mDocsItems,this);
        docsRecycler.addItemDecoration(new AdaptiveItemDecorator(docsRecycler.getContext()));
        docsRecycler.setAdapter(mDocsAdapter);
    }

    private void initInfo() {
        infoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        infoRecycler.setHasFixedSize(true);
        mInfoAdapter = new SyndicateInfoAdapter(mInfoItems);
        infoRecycler.addItemDecoration(new AdaptiveItemDecorator(infoRecycler.getContext()));
        infoRecycler.setAdapter(mInfoAdapter);
    }

    private void initLead() {
        // Leads scroll sideways; profiles without a picture show the empty-profile drawable.
        leadRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        leadRecycler.setHasFixedSize(true);
        mLeadAdapter = new FeedProfilesAdapter(mLeadItems, ImageUtils.getDefaultImageOptions(R.drawable.ic_chat_profile_empty));
        leadRecycler.setAdapter(mLeadAdapter);
    }

    private void initFollowers() {
        // The count is the list size, so twelve followers show "12".
        followersCount.setText("" + mFollowersItems.size());
        followersRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        followersRecycler.setHasFixedSize(true);
        mFollowersAdapter = new FeedProfilesAdapter(mFollowersItems, ImageUtils.getDefaultImageOptions(R.drawable.ic_chat_profile_empty));
        followersRecycler.setAdapter(mFollowersAdapter);
    }

    private void initSpan() {
        mNotUnderlinedSpan = new TextUtils.NotUnderlinedSpan(getContext(), false) {
            @Override
            public void onClick(View widget) {
                // Setting the same layout params again requests a new layout pass for the expanded
                // text.
                description.setLayoutParams(description.getLayoutParams());
                // Restores the text saved in the tag by makeTextViewResizable, so that method must
                // have run before this span can be clicked.
                description.setText(description.getTag().toString(), TextView.BufferType.SPANNABLE);
                description.invalidate();
                description.setMaxLines(Integer.MAX_VALUE);
                makeTextViewResizable(-1, false);
            }
        };
    }


    private void makeTextViewResizable(final int maxLine, final boolean viewMore) {

        // The tag is written only once, so later calls keep the first full text rather than any
        // shortened version.
        if (description.getTag() == null) {
            description.setTag(description.getText());
        }

        mObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keep a live observer for the next call
                mObserver = description.getViewTreeObserver();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The layout position of the clicked row view indexes mDocsItems, the same list the docs
        // adapter was built from.
        int pos = docsRecycler.getChildLayoutPosition(v);
        String link = mDocsItems.get(pos).getLink();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the parsed link lets the system choose an app that can display it.
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

}
