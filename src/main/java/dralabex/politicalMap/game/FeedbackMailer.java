/*
 * Opens the device's mail composer with a feedback message whose subject combines the app name,
 * the installed version and the device locale. getAppVersion and getLocale each return an empty
 * string on failure, so the subject is always built. When startActivity throws, for example when
 * no app can handle the mailto intent, the error is logged and an informational dialog is shown
 * instead.
 */
package dralabex.politicalMap.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import dralabex.rusiaMap.R;

public final class FeedbackMailer {
	
	Activity activity;
	
	public FeedbackMailer(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Obtiene la version de la aplicacion
	 * @return La version de la aplicacion
	 */
	private String getAppVersion() {
		// Stays empty when the package lookup fails, so the subject still gets built.
		String version = "";
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Obtiene el localidad del dispositivo
	 * @return La localidad del dispositivo
	 */
	private String getLocale() {
		// Any failure while reading the configuration leaves this empty rather than aborting the
		// email.
		String locale = "";
		Resources res = null;
		try {
			res = activity.getResources();
			res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			locale = conf.locale.toString();
		} catch (Exception e) {
		}
		return locale;
	}
   
	/**
	 * Permite enviar un mail desde la aplicacion
	 */
	public final void sendFeedbackEmail() {
		try {
        	// ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
        	Intent email = new Intent(Intent.ACTION_SENDTO);        
        	email.setType("text/plain");
        	email.putExtra(Intent.EXTRA_SUBJECT, activity.getText(R.string.app_name).toString() + " (Rusia Map) " + this.getAppVersion() + " (" + this.getLocale() + ")]");
        	email.putExtra(Intent.EXTRA_TEXT, "");
        	email.setData(Uri.parse("mailto:feedback@mapgame.example"));
        	// The activity's own task is not required here; the flag makes the composer start in a
        	// new task.
        	email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	activity.startActivity(email);
        }             
        catch (Exception e) {
        	// Reached when no activity accepts the intent; the dialog tells the user how to send
        	// feedback another way.
        	Log.e("MAPGAME","Error al intentar crear el email: " + e.getMessage());
            AlertDialog.Builder showDialog = new AlertDialog.Builder(activity);      		
            showDialog.setIcon(R.drawable.alert_dialog_icon);
            showDialog.setTitle(R.string.graciascolaborar);
            showDialog.setMessage(R.string.textoinforemail);
            showDialog.setPositiveButton(R.string.continuar,new FeedbackErrorDismissListener(this));
            showDialog.create();
            showDialog.show();            
        }
	}
}
