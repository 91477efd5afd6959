/*
 * Pixel sizes taken from the screen once, when the class loads. spacing splits the width left
 * after two margins into ten parts, for example (1080 − 2·105) / 10 = 87.
 */
package app.ui.view;

import app.util.AppContextHolder;
import app.util.ScreenUtils;
import lib.util.DensityUtils;

public class Dimens {
    public static final int screenWidth = ScreenUtils.getScreenWidth();

    public static final int margin = DensityUtils.dp2px(AppContextHolder.getContext(), 35.0F);

    public static final int spacing = (screenWidth - 2 * margin) / 10;

    public static final int height = DensityUtils.dp2px(AppContextHolder.getContext(), 50.0F);
}
