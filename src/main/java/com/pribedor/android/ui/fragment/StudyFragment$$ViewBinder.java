/*
 * Wires StudyFragment's five fields to its layout. bind looks up each EditText by id, stores it on
 * the fragment and attaches listeners, and unbind clears the fields again. School, degree, field
 * and year each get a TextWatcher that calls onDataChanged on every change. Country gets a
 * debounced click listener for onCountryClicked and a TextWatcher for onCountryChanged. Because
 * the watchers fire on any setText, the fragment's isRestoring flag is what keeps its own refills
 * from counting as edits.
 */
package com.pribedor.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

/**
 * Generic in T, so a subclass of StudyFragment binds the same way.
 */
public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every one
    // of these views must exist in f_study.
    view = (View) finder.findRequiredView(source, R.id.study_school_et, "field 'schoolText' and method 'onDataChanged'");
    target.schoolText = (EditText) finder.castView(view, R.id.study_school_et, "field 'schoolText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Reacts in onTextChanged, once per edit; the other two callbacks are empty.
        target.onDataChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.study_degree_et, "field 'degreeText' and method 'onDataChanged'");
    target.degreeText = (EditText) finder.castView(view, R.id.study_degree_et, "field 'degreeText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDataChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.study_field_et, "field 'fieldText' and method 'onDataChanged'");
    target.fieldText = (EditText) finder.castView(view, R.id.study_field_et, "field 'fieldText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDataChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.study_year_et, "field 'yearText' and method 'onDataChanged'");
    target.yearText = (EditText) finder.castView(view, R.id.study_year_et, "field 'yearText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onDataChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.study_country_et, "field 'countryText', method 'onCountryClicked', and method 'onCountryChanged'");
    target.countryText = (EditText) finder.castView(view, R.id.study_country_et, "field 'countryText'");
    // The debounce lets one click through at a time, so a quick double tap opens a single chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClicked();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Country edits go to onCountryChanged, which recomputes the ISO code before calling
        // onDataChanged itself.
        target.onCountryChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.schoolText = null;
    target.degreeText = null;
    target.fieldText = null;
    target.yearText = null;
    target.countryText = null;
  }
}
