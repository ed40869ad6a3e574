/*
 * A compound row that inflates a layout holding an icon, a title and a value text, then fills them
 * from the ReportInfoItemView XML attributes. The icon and title are set only once, in the
 * constructor. The value can be changed later through setText or the public valueView.
 */
package com.dalvevan.surfproxy.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalvevan.surfproxy.R;

public class ReportInfoItemView extends FrameLayout {

    /**
     * Kept as a field so that setText can update the value after construction.
     */
    public final AppCompatTextView valueView;

    public ReportInfoItemView(@NonNull Context context) {
        this(context, null);
    }

    public ReportInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain down to this one, so inflation and attribute reading
     * happen exactly once whichever is used.
     */
    public ReportInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // 填充布局，root参数传null，不会自动挂到父容器上
        View root = LayoutInflater.from(context).inflate(R.layout.bj, null);
        ImageView iconView = root.findViewById(R.id.ht);
        // The views with ids hu and hw must be AppCompatTextView, or these casts throw
        // ClassCastException.
        TextView titleView = (AppCompatTextView) root.findViewById(R.id.hu);
        valueView = (AppCompatTextView) root.findViewById(R.id.hw);
        // 由xml填充的子View并没有自动被add到FrameLayout容器内，所以要手动添加
        addView(root);
        // 读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReportInfoItemView, defStyleAttr, defStyleRes);
        // A missing attribute yields null, which leaves the view blank.
        Drawable icon = ta.getDrawable(R.styleable.ReportInfoItemView_icon);
        String title = ta.getString(R.styleable.ReportInfoItemView_title);
        String value = ta.getString(R.styleable.ReportInfoItemView_value);
        iconView.setImageDrawable(icon);
        titleView.setText(title);
        // Routed through setText so that XML and code set the value the same way.
        setText(value);
        // The TypedArray must be recycled once every attribute has been read.
        ta.recycle();
    }

    /**
     * Marked final because the constructor calls it, so no subclass can run an override before its
     * own fields are set.
     */
    public final void setText(CharSequence text) {
        valueView.setText(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
