/*
 * Html.fromHtml calls this only for tags it does not handle itself, and any tag other than ul and
 * li adds nothing.
 */
package com.valrilio.goa.Utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml has no list rendering. This handler puts each li on a new line with a tab and
 * a bullet, and adds a newline when a ul closes.
 */
public class UlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // e.g. <ul><li>A</li><li>B</li></ul> becomes "\n\t•A\n\t•B\n".
        if (tag.equals("ul") && !opening)
            output.append("\n");
        if (tag.equals("li") && opening)
            output.append("\n\t\u2022");
    }
}
