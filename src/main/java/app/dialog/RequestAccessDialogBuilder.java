/*
 * Builds the access-request dialog from the pushpole_custom_dialog layout. It fills in HTML
 * content, a title, optional button labels and an optional image, all read from
 * RequestAccessDialogActivity. Each control reports a code to RequestAccessDialogActivity.a: OK
 * sends 1, Cancel sends 0, and both the close icon and cancelling send -1. Creating and showing
 * the dialog are posted to the UI thread through RequestShowRunnable.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.pushpole.sdk.R;
import com.pushpole.sdk.activities.RequestAccessDialogActivity;

public final class RequestAccessDialogBuilder extends app.task.BaseDialogTask {

    public final RequestAccessDialogActivity activity;
    public final Context context;

    public RequestAccessDialogBuilder(RequestAccessDialogActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setOnCancelListener(new RequestCancelListener(this));

        View view = this.activity.getLayoutInflater().inflate(R.layout.pushpole_custom_dialog, null);

        TextView content = view.findViewById(R.id.pushpoleDialogContentTv);
        content.setMovementMethod(new ScrollingMovementMethod());

        // Nothing is shown without content
        if (RequestAccessDialogActivity.a(this.activity) == null || (RequestAccessDialogActivity.a(this.activity) != null && RequestAccessDialogActivity.a(this.activity).isEmpty())) {
            // Returning here means no dialog is created or posted and no result code is reported.
            return;
        }

        // On API 24 and later, the overload of Html.fromHtml that takes flags is used; earlier
        // releases use the one-argument form.
        content.setText(Build.VERSION.SDK_INT >= 24 ?
                Html.fromHtml(RequestAccessDialogActivity.a(this.activity), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(RequestAccessDialogActivity.a(this.activity)));

        ((TextView) view.findViewById(R.id.pushpoleDialogTitleTv)).setText(RequestAccessDialogActivity.b(this.activity));

        Button okBtn = view.findViewById(R.id.pushpoleDialogOkBtn);
        okBtn.setOnClickListener(new RequestOkListener(this));

        // Each button keeps the label from the layout unless a non-empty text is supplied; null
        // and empty are treated alike.
        if (!(RequestAccessDialogActivity.c(this.activity) == null || RequestAccessDialogActivity.c(this.activity).isEmpty())) {
            okBtn.setText(RequestAccessDialogActivity.c(this.activity));
        }

        Button cancelBtn = view.findViewById(R.id.pushpoleDialogCancelBtn);
        cancelBtn.setOnClickListener(new RequestDenyListener(this));

        if (!(RequestAccessDialogActivity.d(this.activity) == null || RequestAccessDialogActivity.d(this.activity).isEmpty())) {
            cancelBtn.setText(RequestAccessDialogActivity.d(this.activity));
        }

        if (!(RequestAccessDialogActivity.e(this.activity) == null || RequestAccessDialogActivity.e(this.activity).isEmpty())) {
            // ImageLoader.load runs inside show, before the dialog is posted. A null bitmap leaves
            // the ImageView as the layout defines it.
            Bitmap bitmap = ImageLoader.load(RequestAccessDialogActivity.e(this.activity));
            if (bitmap != null) {
                ((ImageView) view.findViewById(R.id.pushpoleDialogIV)).setImageBitmap(bitmap);
            }
        }

        ((ImageView) view.findViewById(R.id.pushpoleCloseIV)).setOnClickListener(new RequestCloseListener(this));

        builder.setView(view);
        // Making the dialog cancelable lets Back cancel it, and RequestCancelListener reports that
        // as -1.
        builder.setCancelable(true);
        this.activity.runOnUiThread(new RequestShowRunnable(this, builder));
    }
}
