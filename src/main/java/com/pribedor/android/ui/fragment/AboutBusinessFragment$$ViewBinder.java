/*
 * Connects AboutBusinessFragment to its layout. bind looks up each required view by id, stores it
 * in the matching fragment field, and attaches listeners that forward text edits, checkbox changes
 * and clicks to the fragment's handler methods. unbind nulls every bound field, and the fragment's
 * suggestion handlers test jobTitleBtn and companyCloseBtn for null so they stop once unbinding
 * has happened. bind must run after the layout is inflated, because every lookup is required.
 */
package com.pribedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class AboutBusinessFragment$$ViewBinder<T extends AboutBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same variable is reused for each lookup, so listeners are attached to the same object
    // that was just cast into the field.
    View view;
    // The description names the field and handlers tied to this id and is what the error message
    // reports if the view is absent.
    view = (View) finder.findRequiredView(source, R.id.business_job_title_et, "field 'jobTitle', method 'onJobTitleTextChanged', and method 'titleChanged'");
    target.jobTitle = (EditText) finder.castView(view, R.id.business_job_title_et, "field 'jobTitle'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The suggestion lookup runs before the text is saved to the wizard step. Both fire on
        // every keystroke and also on programmatic setText.
        target.onJobTitleTextChanged();
        target.titleChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    // Kept as a plain View because the fragment only reads its height to work out how far to slide
    // the form up.
    view = (View) finder.findRequiredView(source, R.id.business_title, "field 'businessTitleText'");
    target.businessTitleText = view;
    view = (View) finder.findRequiredView(source, R.id.business_company_et, "field 'companyText', method 'onFirmTextChanged', and method 'companyChanged'");
    target.companyText = (EditText) finder.castView(view, R.id.business_company_et, "field 'companyText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Same order as the job title: firm hints are requested first, then the company text is
        // stored.
        target.onFirmTextChanged();
        target.companyChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    // The country field gets no text listener; it is filled through the country chooser dialog
    // that the fragment sets up.
    view = (View) finder.findRequiredView(source, R.id.business_country_et, "field 'countryText'");
    target.countryText = (EditText) finder.castView(view, R.id.business_country_et, "field 'countryText'");
    view = (View) finder.findRequiredView(source, R.id.currently_transition, "field 'transitionBox' and method 'onCheckChangeTransition'");
    target.transitionBox = (CheckBox) finder.castView(view, R.id.currently_transition, "field 'transitionBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Forwards the new state; the fragment unchecks the other box when this one becomes
        // checked.
        target.onCheckChangeTransition(checked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.retired, "field 'retiredBox' and method 'onCheckChangeRetired'");
    target.retiredBox = (CheckBox) finder.castView(view, R.id.retired, "field 'retiredBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChangeRetired(checked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.business_job_title_close_btn, "field 'jobTitleBtn' and method 'onJobTitleBtnClicked'");
    target.jobTitleBtn = (ImageView) finder.castView(view, R.id.business_job_title_close_btn, "field 'jobTitleBtn'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one tap clears
    // the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJobTitleBtnClicked();
      }
    });
    // The scroll container and both RecyclerViews get no listeners here; the fragment attaches
    // adapters only when suggestions first arrive.
    view = (View) finder.findRequiredView(source, R.id.content_scroll_view, "field 'contentScroll'");
    target.contentScroll = (ResponsiveScrollView) finder.castView(view, R.id.content_scroll_view, "field 'contentScroll'");
    view = (View) finder.findRequiredView(source, R.id.job_titles_container, "field 'jobTitlesContainer'");
    target.jobTitlesContainer = (RecyclerView) finder.castView(view, R.id.job_titles_container, "field 'jobTitlesContainer'");
    view = (View) finder.findRequiredView(source, R.id.business_company_close_btn, "field 'companyCloseBtn' and method 'onFirmBtnClicked'");
    target.companyCloseBtn = (ImageView) finder.castView(view, R.id.business_company_close_btn, "field 'companyCloseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFirmBtnClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.firms_container, "field 'firmsContainer'");
    target.firmsContainer = (RecyclerView) finder.castView(view, R.id.firms_container, "field 'firmsContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so code that may run afterwards has to check these fields
    // for null, as the fragment's show/hide handlers do.
    target.jobTitle = null;
    target.businessTitleText = null;
    target.companyText = null;
    target.countryText = null;
    target.transitionBox = null;
    target.retiredBox = null;
    target.jobTitleBtn = null;
    target.contentScroll = null;
    target.jobTitlesContainer = null;
    target.companyCloseBtn = null;
    target.firmsContainer = null;
  }
}
