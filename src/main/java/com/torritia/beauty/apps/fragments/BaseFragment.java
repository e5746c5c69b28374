package com.torritia.beauty.apps.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritia.common.ActivityDialog;
import com.torritia.common.CrashReporter;
import com.torritia.common.LocaleHelper;
import com.torritia.beauty.apps.settings.PreferenceReader;

/**
 * Base for the app's fragments: applies the saved language on create and inflates the subclass
 * layout, recording whether inflation failed.
 */
public abstract class BaseFragment extends Fragment
{
	protected Activity activity;
	//inflate异常
	protected boolean inflateFailed;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = getActivity();

		//更新语言设置
		int language = PreferenceReader.getInt(activity, "Language", 0);
		LocaleHelper.setLocale(activity, language);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = null;

		try
		{
			view = inflater.inflate(getLayoutId(), container, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			CrashReporter.report(e);

			// Subclasses check this flag before binding views or touching the camera, since a
			// failed inflate leaves no view to work with.
			inflateFailed = true;

			new ActivityDialog(getActivity()).show();
		}

		// Null when inflation threw; the failure is reported and a dialog is shown instead.
		return view;
	}

	/**
	 * 获取布局资源ID.
	 *
	 * @return 布局资源ID
	 */
	protected abstract int getLayoutId();

}
