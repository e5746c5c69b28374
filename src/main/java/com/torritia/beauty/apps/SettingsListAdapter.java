/*
 * Builds the six rows of the settings list: a section header at position 0, then feedback, share,
 * language, rate and version rows. getView inflates one of two layouts by view type, caches the
 * row's views in a SettingsItemHolder stored as the view tag, and fills texts and icons by
 * position. Rows 0 and 5 are disabled, so only positions 1 to 4 reach SettingsItemClickListener.
 */
package com.torritia.beauty.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritia.common.AppInfo;

final class SettingsListAdapter extends BaseAdapter
{
  final SettingActivity activity;

  private Context context;

  /**
   * Zero until setItemCount runs, so the list shows nothing before that call.
   */
  private int itemCount;
  private SharedPreferences preferences;

  public SettingsListAdapter(SettingActivity settingActivity, Context context)
  {
    activity = settingActivity;
    this.context = context;
    this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public final void setPreferences(SharedPreferences preferences)
  {
    this.preferences = preferences;
  }

  /**
   * Fixes the count at 6, matching positions 0 to 5 handled in getView.
   */
  public final void setItemCount()
  {
    this.itemCount = 6;
  }

  @Override
  public final int getCount()
  {
    return this.itemCount;
  }

  @Override
  public final Object getItem(int position)
  {
    // Rows carry no data object; getView picks content by position alone.
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final boolean isEnabled(int position)
  {
    // The header row and the version row are display only and do not respond to clicks.
    return (position != 0) && (position != 5);
  }

  @Override
  public final int getItemViewType(int position)
  {
    // Position 0 uses the header layout (type 0); every other position uses the subtitle layout
    // (type 1).
    if (position != 0)
      return 1;
    return 0;
  }

  /**
   * Two types, so the list recycles header views only for the header and subtitle views only for
   * the other rows.
   */
  @Override
  public final int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    SettingsItemHolder holder;
    // A fresh row gets a new holder with its views looked up once; a recycled row reuses the
    // holder from its tag, which fits because recycling stays within one view type.
    if (convertView == null)
    {
      holder = new SettingsItemHolder(this);
      View itemView;
      if (getItemViewType(position) == 0)
      {
        // The header layout has only a title, so detailView and iconView stay null in type 0
        // holders.
        itemView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.list_section_head, null);
        holder.titleView = ((TextView)itemView.findViewById(R.id.list_section_title));
      }
      else if (getItemViewType(position) == 1)
      {
        itemView = (RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.list_item_subtitle, null);
        TextView titleText = (TextView)itemView.findViewById(R.id.title_text);
        TextView detailText = (TextView)itemView.findViewById(R.id.detail_text);
        ImageView iconImage = (ImageView)itemView.findViewById(R.id.list_item_image);
        holder.titleView = titleText;
        holder.detailView = detailText;
        holder.iconView = iconImage;
      }
      else
      {
        itemView = convertView;
      }
      itemView.setTag(holder);
      convertView = itemView;
    }
    else
    {
      holder = (SettingsItemHolder)convertView.getTag();
    }
    // Every row is refilled on each call, since a recycled view may still show another row's
    // content.
    switch (position)
    {
    case 0:
      holder.titleView.setText(this.activity.getString(R.string.other_setting));
      break;
    case 1:
      holder.titleView.setText(this.activity.getString(R.string.feedback));
      holder.detailView.setText(this.activity.getString(R.string.mail_support));
      holder.detailView.setVisibility(View.VISIBLE);
      holder.iconView.setImageResource(R.drawable.icon_email);
      break;
    case 2:
      holder.titleView.setText(this.context.getString(R.string.share_title));
      holder.detailView.setText(this.activity.getString(R.string.share_text));
      holder.detailView.setVisibility(View.VISIBLE);
      holder.iconView.setImageResource(R.drawable.icon_share);
      break;
    case 3:
      holder.titleView.setText(this.context.getString(R.string.language_translation));
      holder.detailView.setText(this.activity.getString(R.string.language_translation_sub));
      holder.detailView.setVisibility(View.VISIBLE);
      holder.iconView.setImageResource(R.drawable.icon_language);
      break;
    case 4:
      holder.titleView.setText(this.context.getString(R.string.rate_title));
      holder.detailView.setText(this.context.getString(R.string.give_5star));
      holder.iconView.setImageResource(R.drawable.icon_rate);
      break;
    case 5:
      holder.titleView.setText(this.context.getString(R.string.version_title));
      // The detail line joins the current-text label, a colon and the installed version name.
      holder.detailView.setText(this.activity.getString(R.string.current_text) + ":" + AppInfo.getVersionName(this.context));
      holder.detailView.setVisibility(View.VISIBLE);
      holder.iconView.setImageResource(R.drawable.icon_info);
      break;
    default:
      break;
    }
    return convertView;
  }
}
