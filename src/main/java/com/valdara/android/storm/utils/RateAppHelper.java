/*
 * Runs an in-app rating prompt whose state lives in the default SharedPreferences.
 * launchApplication counts launches and resets the counter and the ask flag whenever the stored
 * version differs from the installed one. showDialogAfterIfCountCompleted reads that counter, so
 * the order of the two calls decides which launch sees the threshold. The prompt chain asks
 * whether the user enjoys the app, then offers either a store rating, which records a rated flag,
 * or an email composer whose body gathers device details. Each answer posts an analytics event on
 * the UI bus.
 */
package com.valdara.android.storm.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.AppExperinceAnalyticsEventImpl;
import com.valdara.android.storm.analytics.RateAppAnalyticsEventImpl;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.io.RandomAccessFile;
import java.util.Date;
import java.util.TimeZone;

public class RateAppHelper {

	private static final String TAG = RateAppHelper.class.getSimpleName();

	/**
	 * Preference keys shared by the getters and setters below; renaming one leaves values saved
	 * under the old key unread.
	 */
	private static final String ASK_FOR_FEEDBACK = "askForFeedback";
	private static final String APP_RESUME_COUNT = "appResumeCount";
	private static final String CURRENT_VERSION = "currentVersion";
	/**
	 * The prompt appears only when the count equals this value exactly, so it is offered at most
	 * once per installed version.
	 */
	private static final int LAUNCH_APP_COUNT_FOR_APP_RATING = 12;

	/**
	 * The version is written next to the rated flag whenever that flag changes.
	 */
	private static final String RATE_APP_CLICKED = "RATE_APP_CLICKED";
	private static final String RATE_APP_VERSION = "RATE_APP_VERSION";

	private RateAppHelper() {
	}

	public static void launchApplication(Context context) {

		// The reset runs first so a new version starts from 0 and this launch counts as 1.
		resetIfNewVersion(context);

		int resumeCount = getApplicationLaunchCount(context);
		// Example: a stored 11 becomes 12 here, so the next threshold check shows the dialog.
		resumeCount++;
		LoggerProvider.getLogger().d(TAG, " launchApplication:: resumeCount: " + resumeCount);
		setApplicationCount(context, resumeCount);
	}

	private static void resetIfNewVersion(Context context) {
		String currentVersion = getCurrentVersion(context);
		String packageVersion = getPackageVersion(context);
		// A reset happens on first run, when no version is stored, or when the installed version
		// is known and differs. An unreadable package version keeps the stored one. The rated flag
		// is not reset, so a user who rated before sees the toast, not the dialog, after an
		// upgrade.
		if (TextUtils.isEmpty(currentVersion) ||
				(!TextUtils.isEmpty(packageVersion) && !currentVersion.equals(packageVersion))) {
			setApplicationCount(context, 0);
			setAskFeedback(context, true);
			setCurrentVersion(context, packageVersion);
		}
	}

	/**
	 * Returns null when package info can't be read; the exception is logged and swallowed.
	 */
	private static String getPackageVersion(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LoggerProvider.getLogger().e(TAG, " getPackageVersion :: exception");
		}
		return versionName;
	}


	public static void setCurrentVersion(Context context, String currentVersion) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(CURRENT_VERSION, currentVersion);
		editor.apply();
	}

	private static String getCurrentVersion(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The empty default marks a first run for resetIfNewVersion.
		return preferences.getString(CURRENT_VERSION, "");
	}

	private static int getApplicationLaunchCount(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt(APP_RESUME_COUNT, 0);
	}

	private static void setApplicationCount(Context context, int resumeCount) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(APP_RESUME_COUNT, resumeCount);
		editor.apply();
	}

	private static boolean isAskFeedback(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true so a fresh install is asked once the count is reached.
		return preferences.getBoolean(ASK_FOR_FEEDBACK, true);
	}

	private static void setAskFeedback(Context context, boolean askFeedback) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(ASK_FOR_FEEDBACK, askFeedback);
		editor.apply();
	}

	private static void setRateAppClicked(Context context, boolean isRateAppClicked) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(RATE_APP_CLICKED, isRateAppClicked);
		editor.putString(RATE_APP_VERSION, getCurrentVersion(context));
		editor.apply();
	}

	private static boolean isRateAppClicked(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(RATE_APP_CLICKED, false);
	}

	private static void clearRateAppInformation(Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(RATE_APP_CLICKED, false);
		editor.putString(RATE_APP_VERSION, "");
		editor.apply();
	}

	private static void showEnjoyAppDialog(final Context context) {
		// The ask flag is cleared before the dialog appears, so closing it without an answer still
		// suppresses further prompts until the version changes.
		setAskFeedback(context, false);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.feedback_enjoying_the_app));
		builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				sendAppExperienceEvent("Yes");
				// Yes leads to the rating prompt and No to the feedback prompt, each after its
				// analytics event.
				showAskRateAppDialog(context);
			}
		})
				.setNegativeButton(context.getString(R.string.no_tell_us_why), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						sendAppExperienceEvent("No");
						showSendFeedbackDialog(context);
					}
				});
		builder.create().show();
	}


	private static void showAskRateAppDialog(final Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.feedback_dialog_title_rate));
		builder.setPositiveButton(context.getString(R.string.yes_rate), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				sendRateEvent("Rate Now");
				rateApp(context);
			}
		})
				.setNegativeButton(context.getString(R.string.not_now), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// Declining only records the event; the ask flag is already false, so no
						// new prompt comes before a version change.
						sendRateEvent("Remind Me Later");
					}
				});

		builder.create().show();
	}

	private static void showSendFeedbackDialog(final Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.feedback_dialog_title_feedback));
		builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				sendFeedback(context);
			}
		})
				.setNegativeButton(context.getString(R.string.not_now), null);
		builder.create().show();
	}

	public static void showDialogAfterIfCountCompleted(final Context context) {

		// Example: with a count of 12, the ask flag still true and no earlier rating, the enjoy
		// dialog opens; if the user had rated, a fixed toast shows instead. A count of 13 never
		// matches.
		int launchCount = getApplicationLaunchCount(context);

		// showDialog
		if (launchCount == LAUNCH_APP_COUNT_FOR_APP_RATING && isAskFeedback(context)) {
			if (!isRateAppClicked(context)) {
				showEnjoyAppDialog(context);
			} else {
				Toast.makeText(context, "Already rated the app.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds a mailto SENDTO intent whose body is HTML with br separators, converted by
	 * Html.fromHtml at the end. An error while collecting system details only cuts that section
	 * short, and the email still opens with what was gathered; an error outside it is logged and
	 * nothing is shown.
	 */
	public static void sendFeedback(final Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);

			intent.setType("message/rfc822");
			// setData clears the type set just above, so the intent carries only the mailto URI.
			intent.setData(Uri.parse("mailto:feedback@mail.example"));

			intent.putExtra(Intent.EXTRA_SUBJECT, "Storm for Android");

			StringBuilder buffer = new StringBuilder();
			buffer.append("<![CDATA[");
			buffer.append(context.getString(R.string.feedback_body_name));
			buffer.append("]]>");
			buffer.append("<br/><br/>");

			buffer.append("<![CDATA[");
			buffer.append(context.getString(R.string.feedback_body_description));
			buffer.append("]]>");
			buffer.append("<br/><br/>");

			buffer.append("System Information:<br/>");
			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

				buffer.append("Application=").append(context.getString(R.string.app_name)).append("<br/>");
				buffer.append("Version=").append(pInfo.versionName).append("<br/>");
				buffer.append("BuildNumber=").append(pInfo.versionCode).append("<br/>");
				buffer.append("Host").append("=").append(Build.MANUFACTURER).append(Build.PRODUCT).append("<br/>");
				buffer.append("Model=").append(Build.MODEL).append("<br/>");

				try {

					// Play services is read in its own try so a failure there drops only this
					// line.
					PackageInfo googlePlayPackageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
					buffer.append("Google Play Version=").append(googlePlayPackageInfo.versionName).append("<br/>");
				} catch (Exception ex) {
					LoggerProvider.getLogger().e(TAG, " sendFeedbakClicked :: Error while getting package information from google play services.", ex);
				}

				buffer.append("CPUs=").append(Runtime.getRuntime().availableProcessors()).append("<br/>");

				RandomAccessFile reader = null;
				try {
					// Only the first line of /proc/meminfo is read and its prefix stripped, so
					// MemTotal: 1234 kB becomes 1234 kB; a null line throws and is logged.
					reader = new RandomAccessFile("/proc/meminfo", "r");
					String load = reader.readLine();
					buffer.append("RAM=").append(load.replace("MemTotal: ", "")).append("<br/>");
				} catch (Exception e) {
					LoggerProvider.getLogger().e(TAG, " sendFeedbakClicked :: Error while getting ram and memory information.", e);
				} finally {
					// close can throw an IOException; it reaches the outer catch and skips the
					// remaining details.
					if (reader != null) {
						reader.close();
					}
				}

				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(memoryInfo);

				buffer.append("FreeRAM=").append(memoryInfo.availMem).append("<br/>");
				// The date is raw epoch milliseconds, not a formatted string.
				buffer.append("Date=").append(System.currentTimeMillis()).append("<br/>");
				TimeZone tz = TimeZone.getDefault();
				buffer.append("Timezone=")
						.append(tz.getDisplayName(tz.inDaylightTime(new Date()), TimeZone.LONG))
						.append("<br/>");

				buffer.append("OSVersion=").append(Build.VERSION.RELEASE).append("<br/>");

				Configuration configuration = context.getResources().getConfiguration();
				buffer.append("Lang=").append(configuration.locale.getLanguage()).append("<br/>");

				buffer.append("Country=").append(configuration.locale.getCountry()).append("<br/>");

				buffer.append("fontScale=").append(configuration.fontScale).append("<br/>");

				DisplayMetrics metrics = context.getResources().getDisplayMetrics();

				buffer.append("density=").append(metrics.density).append("<br/>");

				buffer.append("densityDpi=").append(metrics.densityDpi).append("<br/>");

				buffer.append("scaledDensity=").append(metrics.scaledDensity).append("<br/>");

				buffer.append("widthPixels=").append(metrics.widthPixels).append("<br/>");

				buffer.append("heightPixels=").append(metrics.heightPixels).append("<br/>");

			} catch (Exception ex) {
				LoggerProvider.getLogger().e(TAG, " sendFeedbakClicked :: Error while gettting information for feedback", ex);
			}
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(buffer.toString()));
			context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_chooser_title)));
		} catch (Exception e) {
			LoggerProvider.getLogger().e(TAG, " sendFeedbakClicked :: Error while creating request for feedback", e);
		}
	}


	public static void rateApp(Context context) {
		// The rated flag is stored before the store link is opened.
		setRateAppClicked(context, true);
		context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(context.getString(R.string.google_play_link))));
	}

	private static void sendRateEvent(String rateType) {
		LoggerProvider.getLogger().d(TAG, "sendRateEvent :: " + rateType);
		AbstractAnalyticsEvent event = new RateAppAnalyticsEventImpl().setRateType(rateType);
		// Analytics events go out on the UI bus; subscribers there do the reporting.
		BusProvider.getUiBus().post(event);
	}

	private static void sendAppExperienceEvent(String actionType) {
		LoggerProvider.getLogger().d(TAG, "sendAppExperienceEvent :: " + actionType);
		AbstractAnalyticsEvent event = new AppExperinceAnalyticsEventImpl().setExperienceAction(actionType);
		BusProvider.getUiBus().post(event);
	}

	/**
	 * A standalone feedback prompt; dismissListener is called however the dialog closes.
	 */
	public static void showLeavingFeedbackDialog(final Context context, final DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setOnDismissListener(dismissListener);
		builder.setMessage(context.getString(R.string.feedback_dialog_title_feedback_leave));
		builder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				sendFeedback(context);
			}
		})
				.setNegativeButton(context.getString(R.string.not_now), null);
		builder.create().show();
	}
}
