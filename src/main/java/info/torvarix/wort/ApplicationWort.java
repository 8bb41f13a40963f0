/*
 * Sets up app-wide services at process start: crash reporting through ACRA, configured by the
 * annotation, leak detection through LeakCanary, and a Dagger NetComponent that other code
 * retrieves through getNetComponent. All of this setup is skipped in LeakCanary's analyzer
 * process, where getNetComponent therefore returns null.
 */
package info.torvarix.wort;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;

import info.torvarix.wort.di.AppModule;
import info.torvarix.wort.di.DaggerNetComponent;
import info.torvarix.wort.di.NetComponent;
import info.torvarix.wort.di.NetModule;
import info.torvarix.wort.model.WortUser;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Reports are sent to formUri and announced with a toast using resToastText; the dialog resources
 * apply only in dialog mode.
 */
@ReportsCrashes(
        formUri = "https://collector.tracepot.com/YOUR_APP_ID",
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_text,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogTitle = R.string.crash_dialog_title,
        resDialogText = R.string.crash_dialog_text,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogEmailPrompt = R.string.crash_user_email_label,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        resDialogTheme = R.style.AppTheme_Dialog
)

public class ApplicationWort extends Application {

    private NetComponent mNetComponent;

    @Override
    public void onCreate() {
            super.onCreate();
            if (!LeakCanary.isInAnalyzerProcess(this)) {
                    // Only initialize the app outside LeakCanary's heap analysis process
                LeakCanary.install(this);


                // Init Dagger2
                mNetComponent = DaggerNetComponent.builder()
                        .appModule(new AppModule(this, new WortUser()))
                        .netModule(new NetModule(System.getProperty("wort.server", "https://brewing.example/api/")))
                        .build();


                // The following line triggers the initialization of ACRA
                ACRA.init(this);
            }
    }

    public NetComponent getNetComponent() {
        return mNetComponent;
    }
}
