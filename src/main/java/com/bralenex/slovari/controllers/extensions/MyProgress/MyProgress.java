/*
 * A custom progress panel that stacks a title and a message, each in a multiline text view, with a
 * download icon on a grey background. The caller adds it to a parent with showAtParent and later
 * removes it with dismiss. dismiss relies on the weak parent reference stored by showAtParent.
 */
package com.bralenex.slovari.controllers.extensions.MyProgress;

import android.content.Context;
import android.text.Layout;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralenex.slovari.controllers.extensions.Elements.MyMultilineTextView;

import java.lang.ref.WeakReference;

public class MyProgress extends ViewGroup {
    MyMultilineTextView titleTextView;
    MyMultilineTextView messageTextView;
    ImageView imageView;
    public MyProgress(Context context, String title, String message){
        super(context);
        titleTextView = new MyMultilineTextView(context);
        messageTextView = new MyMultilineTextView(context);
        imageView = new ImageView(context);
        titleTextView.setText(title);
        messageTextView.setText(message);
        imageView.setImageResource(android.R.drawable.stat_sys_download);
        setBackgroundColor(0xffcccccc);
        titleTextView.setBackgroundColor(0xffff0000);
        messageTextView.setBackgroundColor(0xff00ff00);
        addView(titleTextView);
        addView(messageTextView);
        addView(imageView);
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int layoutWidth = r-l;
        // Both text blocks take 70 percent of the width and their own measured height, e.g. a
        // 1000-pixel-wide layout gives 700. The message starts right below the title, and the icon
        // occupies a fixed 300 to 600 square.
        int maxWidthOfText = (int)(layoutWidth * 0.7);
        int titleHeight = titleTextView.getRealHeightForMaxWidth(maxWidthOfText, Layout.Alignment.ALIGN_NORMAL);
        titleTextView.layout(0, 0, maxWidthOfText, titleHeight);
        messageTextView.layout(0, titleHeight, maxWidthOfText, titleHeight+messageTextView.getRealHeightForMaxWidth(maxWidthOfText, Layout.Alignment.ALIGN_NORMAL));
        imageView.layout(300, 300, 600, 600);
    }

    WeakReference<ViewGroup> _weakParent;
    public void showAtParent(ViewGroup parent)
    {
        _weakParent = new WeakReference<ViewGroup>(parent);
        parent.addView(this);
    }
    /**
     * Must follow showAtParent, and the parent must still be reachable through the weak reference.
     */
    public void dismiss()
    {
        _weakParent.get().removeView(this);
    }
}
