/*
 * Static helpers that wrap strings in SpannableString objects with size, colour or style spans,
 * plus one that sets strike-through paint flags on a TextView. The setMoney variants all lead into
 * setMoneyAndSymbol3 and differ only in prefix length and scale.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 价格等文字的样式：只改字号、颜色，不改文字本身（调用方会把文字再解析成数字）
 */
public class MoneyUtils {

    /**
     * Scale for shrunk prefixes: on a 20sp base the symbol draws at 14sp.
     */
    private static final float SYMBOL_PROPORTION = 0.7f;

    /** 价格前加 ¥，¥ 缩小 */
    public static SpannableString setMoney(String price) {
        return setMoneyAndSymbol("¥" + price);
    }

    /** 首个字符（¥）缩小 */
    public static SpannableString setMoneyAndSymbol(String text) {
        return setMoneyAndSymbol3(text, 1, SYMBOL_PROPORTION);
    }

    /** 首个字符（¥）按 proportion 缩小 */
    public static SpannableString setMoneyAndSymbol2(String text, float proportion) {
        return setMoneyAndSymbol3(text, 1, proportion);
    }

    /** 前 length 个字符按 proportion 缩小，如 "底价¥" */
    public static SpannableString setMoneyAndSymbol3(String text, int length, float proportion) {
        SpannableString span = new SpannableString(text);
        // Length is clamped to the text, so asking for 3 on "¥5" styles both characters.
        span.setSpan(new RelativeSizeSpan(proportion), 0, Math.min(length, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** 末尾的单位（元）缩小 */
    public static SpannableString setMoneySyt(String text) {
        SpannableString span = new SpannableString(text);
        // Empty text is returned without a span.
        if (text.length() > 0) {
            span.setSpan(new RelativeSizeSpan(0.5f), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 第一个空格及之前的前缀（如 "积分 "）缩小 */
    public static SpannableString setIntegral(String text) {
        SpannableString span = new SpannableString(text);
        // indexOf gives -1 when there is no space, which makes end 0 and skips the span; "积分 100"
        // gives end 3 and shrinks the first three characters, space included.
        int end = text.indexOf(' ') + 1;
        if (end > 0) {
            span.setSpan(new RelativeSizeSpan(SYMBOL_PROPORTION), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 等级标记加粗斜体 */
    public static SpannableString setLevel(String level) {
        SpannableString span = new SpannableString(level);
        span.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, level.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** 去掉开头 start 个、末尾 end 个字符后，中间部分标红，如 "还差2人成团" 中的 "2人" */
    public static SpannableString setMiddleRedColor(Context context, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        // Example "还差2人成团" with start 2 and end 2: length 6, so to = 4 and characters 2..3 ("2人")
        // turn red; once start reaches to, nothing is coloured.
        int to = text.length() - end;
        if (start < to) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.holo_red_light)),
                    start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 删除线（原价） */
    public static void setLine(TextView textView) {
        // ORs the flags into the current ones, so paint flags already set are kept.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
