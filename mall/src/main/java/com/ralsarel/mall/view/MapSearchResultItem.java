/*
 * Shows one address search result as a name line and an address line, colouring each occurrence of
 * the search key in the name with the theme colour. build creates an item through the one-argument
 * constructor, which inflates the row layout and binds both text views. update then fills them,
 * showing "-" for a null name or address.
 */
package com.ralsarel.mall.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralsarel.mall.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapSearchResultItem extends LinearLayout {
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public MapSearchResultItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.search_address_list_item, this);
        ButterKnife.bind(this);
    }

    public MapSearchResultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MapSearchResultItem build(Context context) {
        return new MapSearchResultItem(context);
    }

    public void update(String key, String name, String address) {
        tvWords.setText(name == null ? "-" : highlight(name, key));
        tvAddress.setText(address == null ? "-" : address);

    }

    /**
     * 高亮
     *
     * @param string  要高亮的字符串
     * @param keyword 高亮的文字
     * @return 高亮后的字符串
     */
    public SpannableStringBuilder highlight(String string, String keyword) {
        int start;
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // Pattern.quote makes the key match literally, so characters such as '.' or '(' are not
        // read as regex syntax: key "a.b" colours only the exact text a.b.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            start = matcher.start();
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), start, matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    public void afterView() {

    }
}
