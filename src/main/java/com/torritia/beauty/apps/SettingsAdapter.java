/*
 * A fixed three-row adapter for LanguageSettingActivity's list. The rows carry no data objects, so
 * getItem gives null and each id is its position. getView reuses a recycled row through the
 * TextHolder in its tag, then sets the texts by position.
 */
package com.torritia.beauty.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The language screen's three rows: change language (showing the current one), help translate,
 * thanks.
 */
final class SettingsAdapter extends BaseAdapter
{
  final LanguageSettingActivity activity;

  SettingsAdapter(LanguageSettingActivity languageSettingActivity)
  {
    this.activity = languageSettingActivity;
  }

  @Override
  public final int getCount()
  {
    return 3;
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TextHolder holder;
    if (convertView == null)
    {
      // Inflated with a null parent, so the layout params on the row's XML root are not applied.
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_subtitle, null);
      holder = new TextHolder(this);
      holder.titleView = (TextView)convertView.findViewById(R.id.title_text);
      holder.detailView = (TextView)convertView.findViewById(R.id.detail_text);
      // The holder kept in the tag lets a recycled row skip both findViewById lookups.
      convertView.setTag(holder);
    }
    else
    {
      holder = (TextHolder)convertView.getTag();
    }
    switch (position)
    {
    case 0:
      holder.titleView.setText(R.string.change_language);
      // The stored language index picks the name from R.array.language_names; an index past the
      // array's end throws here.
      holder.detailView.setText(this.activity.getResources().getStringArray(R.array.language_names)[this.activity.getLanguage()]);
      holder.detailView.setVisibility(View.VISIBLE);
      break;
    case 1:
      holder.titleView.setText(R.string.help_translate);
      // GONE rather than INVISIBLE, so a recycled row that had shown the language drops the
      // subtitle and the space it took.
      holder.detailView.setVisibility(View.GONE);
      break;
    // Any position other than 0 or 1 lands here; with getCount at 3 that is only position 2.
    default:
      holder.titleView.setText(R.string.thanks);
      holder.detailView.setVisibility(View.GONE);
      break;
    }
    return convertView;
  }
}
