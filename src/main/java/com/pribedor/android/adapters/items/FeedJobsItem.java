/*
 * Groups job items under one expandable feed entry of type JOB. It is built either from a raw jobs
 * response, whose items are converted through DataWrapper, or from ready-made job items with an
 * optional title and link. Its unique id comes from the first job.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.interfaces.ISimpleFeedGroupItem;
import com.pribedor.android.model.raw.JobsRaw;

import java.util.ArrayList;

public class FeedJobsItem extends FeedExpandableItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedJobItem> mFeedJobs = new ArrayList<>();
	private String link = "";

	public FeedJobsItem(JobsRaw jobs) {
		super();
		setType(Type.JOB);
		// jobs must be non-null; its items are converted before its title and link are read.
		mFeedJobs.addAll(DataWrapper.convertToJobItemsList(jobs.items));
		this.title = jobs.title;
		this.link = jobs.link;

	}

	public FeedJobsItem(ArrayList<FeedJobItem> feedJobs,
	                    String title, String link) {
		super();
		setType(Type.JOB);
		mFeedJobs.addAll(feedJobs);
		this.title = title;
		this.link = link;
	}

	/**
	 * This constructor leaves title unset and link at "".
	 */
	public FeedJobsItem(ArrayList<FeedJobItem> feedJobs) {
		setType(Type.JOB);
		mFeedJobs.addAll(feedJobs);
	}


	@Override
	public ArrayList<FeedJobItem> getItems() {
		return mFeedJobs;
	}

	@Override
	public String getUniqueId() {
		// An empty group yields "" instead of failing on get(0).
		return mFeedJobs.isEmpty() ? "" : mFeedJobs.get(0).getId();
	}

	public String getTitle() {
		return title;
	}
}
