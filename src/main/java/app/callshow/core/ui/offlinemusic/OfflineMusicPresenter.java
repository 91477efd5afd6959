/*
 * loadMusics runs queryMusics on an I/O thread and hands the grouped list to the view on the main
 * thread, or shows the empty or error screen instead. queryMusics reads music rows from the media
 * store and drops rows whose file is gone. It buckets the remaining rows in a TreeMap keyed by
 * letterOf, and the map's order fixes the section order. clearView disposes any pending load.
 */
package app.callshow.core.ui.offlinemusic;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talvenor.callshow.ui1.offlinemusic.OfflineMusicActivity;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.base.ViewHolder;
import app.callshow.core.model.MusicItem;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Lists the phone's music grouped by first letter (pinyin for Chinese titles, "#" for the rest):
 * a header item (type 0) before the songs (type 1) of each letter. The song picked last time
 * comes back selected.
 */
public class OfflineMusicPresenter extends ViewHolder<OfflineMusicView> {

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();
        disposables.clear();
    }

    public void loadMusics() {
        if (!hasView()) {
            return;
        }
        Context context = getView().getContext().getApplicationContext();
        disposables.add(Observable.fromCallable(() -> queryMusics(context))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(list -> {
                    // The view may have been cleared while the query ran, so it is checked again
                    // on delivery.
                    if (!hasView()) {
                        return;
                    }
                    if (list.isEmpty()) {
                        getView().showEmpty();
                    } else {
                        getView().showMusics(list);
                    }
                }, e -> {
                    if (hasView()) {
                        getView().showError();
                    }
                }));
    }

    public static List<MusicItem> queryMusics(Context context) {
        // Letters sort in natural order with "#" always last; for example, keys B, #, A come out
        // as A, B, #.
        Map<String, List<MusicItem>> groups = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // IS_MUSIC != 0 leaves out audio that is not music. Rows arrive sorted by title, so each
        // group keeps title order.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String path = cursor.getString(1);
                // Skips rows without a path or whose file no longer exists.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                if (TextUtils.isEmpty(name)) {
                    // An empty title falls back to the file name; for example, /music/song.mp3
                    // shows as song.mp3.
                    name = new File(path).getName();
                }
                String letter = letterOf(name);
                List<MusicItem> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                MusicItem item = new MusicItem(MusicItem.TYPE_MUSIC, name, path, letter);
                // Marks the row whose path matches the last pick, so the list reopens with it
                // selected.
                item.setSelected(path.equals(OfflineMusicActivity.resultUrl));
                group.add(item);
            }
        }
        List<MusicItem> list = new ArrayList<>();
        for (Map.Entry<String, List<MusicItem>> entry : groups.entrySet()) {
            // Each group is preceded by a header whose name and letter are both the group key and
            // whose path is null.
            list.add(new MusicItem(MusicItem.TYPE_HEADER, entry.getKey(), null, entry.getKey()));
            list.addAll(entry.getValue());
        }
        return list;
    }

    public static String letterOf(String name) {
        // A blank name maps to '#'; otherwise leading spaces are ignored.
        char first = name.trim().isEmpty() ? '#' : name.trim().charAt(0);
        // pinyin4j returns null for anything that is not a Chinese character, so such characters
        // are kept as they are.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        String letter = String.valueOf(first).toUpperCase(Locale.ROOT);
        // Anything outside A to Z after upper-casing goes to "#". For example, "7 Years" starts
        // with '7' and lands in "#", while "apple" gives "A".
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }
}
