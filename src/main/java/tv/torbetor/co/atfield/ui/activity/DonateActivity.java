/*
 * Shows the donation screen and lets the user copy the text of its donation view to the clipboard.
 * onCreate inflates the layout and binds mDonateDeveloper through ButterKnife before setting
 * listeners on it, since the field is empty until binding. A tap and a long press both lead to
 * copyDonateDeveloper.
 */
package tv.torbetor.co.atfield.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.torbetor.co.atfield.R;

/**
 * Des: 捐赠界面
 *
 */

public class DonateActivity extends AppCompatActivity {

    @BindView(R.id.donate_developer)
    TextView mDonateDeveloper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        ButterKnife.bind(this);
        // Returning true consumes the long press, so the same gesture does not also trigger the
        // click listener and copy twice.
        mDonateDeveloper.setOnLongClickListener(view -> {
            copyDonateDeveloper();
            return true;
        });
        mDonateDeveloper.setOnClickListener(view -> {
            copyDonateDeveloper();
        });
    }

    private void copyDonateDeveloper() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever text the view shows at that moment, under the plain-text label "text",
        // then confirms with a short toast.
        ClipData clipData = ClipData.newPlainText("text", mDonateDeveloper.getText());
        cmb.setPrimaryClip(clipData);
        Toast.makeText(DonateActivity.this, "已复制", Toast.LENGTH_SHORT).show();
    }

}
