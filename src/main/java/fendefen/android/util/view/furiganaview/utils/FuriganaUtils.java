package fendefen.android.util.view.furiganaview.utils;

/**
 * Static-only utility methods class
 */
public class FuriganaUtils
{

     /**
     * Replace ruby format by furiganaView format
     *
     * @param htmlRubyText the text to parse
     * @return the text without ruby characters
     */
    public static String parseRuby(String htmlRubyText)
    {
        // Every occurrence of each tag is replaced, so "<ruby>A<rt>b</rt></ruby>" becomes "{A;b}";
        // other tags stay as they are.
        String text = htmlRubyText.replace("<ruby>", "{");
        text = text.replace("<rt>", ";");
        text = text.replace("</rt>", "");
        text = text.replace("</ruby>", "}");
        return text;
    }
}
