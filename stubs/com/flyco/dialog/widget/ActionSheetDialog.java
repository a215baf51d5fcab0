// Stand-in for FlycoDialog's ActionSheetDialog (com.flyco.dialog.widget): a bottom sheet with a title, a list of rows and a cancel row; short names as the app calls them.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private String title = "", cancelText = "";
    private int titleBackground = Color.WHITE, titleTextColor = Color.GRAY, itemTextColor = Color.BLACK;
    private int listBackground = Color.WHITE, cancelTextColor = Color.BLACK;
    private float itemTextSize = 17f;
    private LayoutAnimationController layoutAnimation;
    private OnOperItemClickL onOperItemClickL;

    /** The view to animate along with the sheet is not used; the sheet itself is not animated. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    /** Title text. */
    public ActionSheetDialog a(String title) {
        this.title = title;
        return this;
    }

    /** Cancel row text. */
    public ActionSheetDialog b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** List background colour. */
    public ActionSheetDialog a(int color) {
        listBackground = color;
        return this;
    }

    /** Title text colour. */
    public ActionSheetDialog b(int color) {
        titleTextColor = color;
        return this;
    }

    /** Title background colour. */
    public ActionSheetDialog c(int color) {
        titleBackground = color;
        return this;
    }

    /** Row text colour. */
    public ActionSheetDialog d(int color) {
        itemTextColor = color;
        return this;
    }

    /** Cancel row text colour. */
    public ActionSheetDialog e(int color) {
        cancelTextColor = color;
        return this;
    }

    /** Row text size in sp. */
    public ActionSheetDialog a(float sp) {
        itemTextSize = sp;
        return this;
    }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) {
        layoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    /** Closes the sheet. */
    public void d() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        TextView titleView = row(context, title, titleTextColor, itemTextSize - 3, gap);
        // Every block here gets a flat colour fill with square corners, whereas FlycoDialog's
        // action sheet draws its title, list and cancel row on rounded-corner backgrounds.
        titleView.setBackgroundColor(titleBackground);
        root.addView(titleView);

        ListView list = new ListView(context);
        list.setBackgroundColor(listBackground);
        list.setLayoutAnimation(layoutAnimation);
        list.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getContext(), getItem(position), itemTextColor, itemTextSize, gap);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(list);

        TextView cancel = row(context, cancelText, cancelTextColor, itemTextSize, gap);
        cancel.setBackgroundColor(listBackground);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = gap;
        root.addView(cancel, cancelParams);

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView row(Context context, String text, int color, float sp, int gap) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        row.setGravity(Gravity.CENTER);
        row.setPadding(gap, 2 * gap, gap, 2 * gap);
        return row;
    }
}
