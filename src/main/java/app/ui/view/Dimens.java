package app.ui.view;

import app.lib.common.GlobalContext;
import app.lib.common.util.DisplayUtils;

public class Dimens {
    public static final int screenWidth = DisplayUtils.getScreenWidth(GlobalContext.getContext());

    public static final int margin = DisplayUtils.dpToPx(GlobalContext.getContext(), 35.0F);

    /**
     * This is the width left after both side margins, split into ten. For example, a 1080 px
     * screen with 105 px margins gives (1080 - 210) / 10 = 87.
     */
    public static final int spacing = (screenWidth - 2 * margin) / 10;

    public static final int height = DisplayUtils.dpToPx(GlobalContext.getContext(), 50.0F);
}
