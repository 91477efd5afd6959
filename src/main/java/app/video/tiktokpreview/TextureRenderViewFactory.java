/*
 * Supplies the player library with render views. Each createRenderView call builds a new
 * TextureRenderView for the given context and returns it wrapped in TextureRenderViewWrapper,
 * which is what the player receives as its IRenderView.
 */
package app.video.tiktokpreview;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory {
    public static TextureRenderViewFactory create() {
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderViewWrapper(new TextureRenderView(context));
    }
}
