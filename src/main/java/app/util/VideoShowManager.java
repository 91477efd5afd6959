/*
 * Applies video-show choices to the system. It saves records to the local database, sets a
 * ringtone for named contacts or as the default, clears contact ringtones, extracts audio from
 * videos with FFmpeg and keeps the online-cache table's type flag in step with saved videos. A
 * shared instance holds in-progress state: records to save, pending contacts and saved contacts.
 * saveInBackground inserts the records, refreshes the cache flags, then empties the list and
 * clears saved items, so records must be added to getVideoShowList before it runs. Contacts are
 * matched by display name, so every contact sharing a name is changed.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talvenor.callshow.App;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ffmpeg.FFmpegCommandBuilder;
import com.talvenor.callshow.R;

import app.db.video.OnlineVideoCacheDao;
import app.db.entity.OnlineVideoCacheBean;
import app.push.AnalyticsHelper;
import lib.util.Logger;
import app.model.ContactInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class VideoShowManager {

    public static VideoShowManager instance;
    /**
     * Records built up for the next save; created on first access and emptied after each save.
     */
    public List<VideoShowData> videoShowList;
    /**
     * final and never null, so callers can add to it or clear it without checks.
     */
    public final List<ContactInfo> pendingItems = new ArrayList<>();
    /**
     * Set to null by each background save.
     */
    public List<ContactInfo> savedItems;

    /**
     * Looks up a contact by exact display name and returns its custom ringtone URI as text.
     * Example: a matched contact with no custom ringtone gives "", while a name with no match
     * gives the system default ringtone URI, or "" if there is none. When several contacts share
     * the name, only the first row is read.
     */
    public static String getCustomRingtone(String contactName) {
        String customRingtone = "";
        String[] projection = {ContactsContract.Contacts.CUSTOM_RINGTONE};
        String selection = ContactsContract.Contacts.DISPLAY_NAME + "=?";
        String[] selectionArgs = {contactName};

        ContentResolver contentResolver = App.getApp().getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE);
            customRingtone = cursor.getString(columnIndex);
            cursor.close();
            if (customRingtone == null) {
                customRingtone = "";
            }
        } else {
            // A cursor without rows (no contact of that name) still has to be closed.
            if (cursor != null) {
                cursor.close();
            }
            // Falls back to the system default ringtone, so callers see what will actually play
            // for that name.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (uri != null) {
                customRingtone = uri.toString();
            }
        }
        return customRingtone;
    }

    public static VideoShowManager getInstance() {
        // The inner null check under the lock stops two racing threads from each creating an
        // instance.
        if (null == instance) {
            synchronized (VideoShowManager.class) {
                if (null == instance) {
                    instance = new VideoShowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Insertion comes first so updateVideoShowStatus sees the new rows and marks their cached
     * videos as in use; clearing comes last so the next save does not insert the same records
     * again. An exception at any step skips the later ones and leaves the list intact. The emitter
     * is never signalled.
     */
    private void saveInBgImpl(ObservableEmitter emitter) throws Exception {
        ColorShowDb.getInstance(App.getApp()).getVideoShowDao().insertAll(getVideoShowList());

        updateVideoShowStatus();

        getVideoShowList().clear();
        setSavedItems(null);
    }

    // 清除联系人铃声
    public static void clearContactRingtones(List<VideoShowData> videoShowBeanList) {
        // An empty list would build an empty selection, which queries with no WHERE clause and
        // would clear every contact's ringtone; the early return prevents that.
        if (videoShowBeanList == null || videoShowBeanList.isEmpty()) {
            return;
        }
        List<String> contactNameList = new ArrayList<>();
        for (VideoShowData videoShowBean : videoShowBeanList) {
            contactNameList.add(videoShowBean.getContactName());
        }
        String[] projection = {ContactsContract.Contacts._ID};
        StringBuilder selection = new StringBuilder();
        String[] selectionArgs = new String[0];//两次初始化
        // One placeholder per name, joined with or. Example: names A and B give "display_name =?
        // or display_name =?" with arguments {"A", "B"}.
        for (int i = 0; i < contactNameList.size(); i++) {
            if (i == 0) {
                selection.append(ContactsContract.Contacts.DISPLAY_NAME + " =?");
            } else {
                selection.append(" or " + ContactsContract.Contacts.DISPLAY_NAME + " =?");
            }
        }
        // Passing a zero-length array makes toArray allocate a String array of the list's size.
        selectionArgs = contactNameList.toArray(selectionArgs);
        Cursor cursor = AppContextHolder.getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, projection, selection.toString(), selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String idText = cursor.getString(columnIndex);
                long contactId = Long.parseLong(idText);
                // setContactRingtone stores the empty string as null, which removes the custom
                // ringtone so the default plays.
                setContactRingtone(App.getApp(), contactId, "");
            }
            cursor.close();
        }
    }

     /**
     * 设置对应联系人的铃声
     *
     * @param context   上下文
     * @param contactId 对应联系人ID
     * @param strUri    对应铃声Uri
     */
    public static void setContactRingtone(Context context, long contactId, String strUri) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // getLookupUri returns null when it cannot resolve the contact, and then the plain
        // id-based URI is used instead.
        Uri raw = ContactsContract.Contacts.getLookupUri(resolver, ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId));
        if (raw == null)
            raw = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Null, not an empty string, is written for a blank URI, so the contact goes back to the
        // default ringtone.
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, TextUtils.isEmpty(strUri) ? null : strUri);
        resolver.update(raw, values, null, null);
    }

    public void clearPendingItems() {
        pendingItems.clear();
    }

    /**
     * Appending the current time in milliseconds gives each inserted ringtone row its own title.
     */
    public String buildRingtoneTitle() {
        StringBuilder title = new StringBuilder();
        title.append(App.getApp().getString(R.string.app_name));
        title.append("-");
        title.append(System.currentTimeMillis());
        return title.toString();
    }

    public Observable<List<VideoShowData>> loadAllVideoShows() {
        // Emits the full table once and never completes; no scheduler is set, so the query runs on
        // whichever thread subscribes.
        return Observable.create(emitter -> emitter.onNext(ColorShowDb.getDatabase().getVideoShowDao().getAll()));
    }

    public List<ContactInfo> getPendingItems() {
        return pendingItems;
    }

    public List<ContactInfo> getSavedItems() {
        return savedItems;
    }

    public String toLocalPath(String originalPath) {
        // Uses the same file name generator as the full-video cache server, so the result matches
        // the name that cache gives this URL.
        return new VideoFileNamer().generate(originalPath);
    }

    public List<VideoShowData> getVideoShowList() {
        if (videoShowList == null) videoShowList = new ArrayList<>();
        return videoShowList;
    }

    public void saveInBackground() {
        // Returns at once; the save runs on an io thread and the subscription has no callbacks, so
        // callers are not told when it ends or fails.
        Observable.create(emitter -> saveInBgImpl(emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public boolean hasAudioTrack(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The retriever reports "yes" only when the file has an audio track; the finally block
            // releases it even when setDataSource throws.
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } finally {
            retriever.release();
        }
    }

    public boolean setRingtoneForContact(VideoShowData videoShowBean, File ringtoneFile) {
        if (null == ringtoneFile) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: ringtoneFile is null");
            return false;
        }
        if (null == videoShowBean) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: videoShowBean is null");
            return false;
        }
        List<String> contactNameList = new ArrayList<>();
        contactNameList.add(videoShowBean.getContactName());
        // Wraps the single contact's name so both entry points share the checks in
        // setRingtoneImpl.
        return setRingtoneImpl(contactNameList, ringtoneFile.getAbsolutePath());
    }

    public boolean setRingtoneForContacts(List<VideoShowData> videoShowBeanList, File ringtoneFile) {
        if (null == ringtoneFile) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: ringtoneFile is null");
            return false;
        }
        if (null == videoShowBeanList || videoShowBeanList.size() == 0) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: videoShowBeanList is null or empty");
            return false;
        }
        List<String> contactNameList = new ArrayList<>();
        for (VideoShowData bean : videoShowBeanList) {
            contactNameList.add(bean.getContactName());
        }
        return setRingtoneImpl(contactNameList, ringtoneFile.getAbsolutePath());
    }

    /**
     * Checks run in order: the file exists, write-contacts permission is held and the name list is
     * non-empty, and the first failure returns false. The audio file is then found in or added to
     * MediaStore and applied either as the system default or to each named contact.
     */
    public boolean setRingtoneImpl(List<String> contactNameList, String ringtonePath) {
        Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: contactNameList = " + contactNameList + ",ringtonePath = " + ringtonePath);
        boolean fileExist = FileUtils.exists(ringtonePath);
        if (!fileExist) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: ringtonePath not exist");
            return false;
        }
        boolean hasWriteContactsPermission = new ContactSync().hasWriteContactsPermission();
        if (!hasWriteContactsPermission) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: \u6ca1\u6709\u83b7\u53d6 write_contacts \u6743\u9650\u3002");
            return false;
        }
        if (null == contactNameList || contactNameList.size() == 0) {
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: contactNameList is null or empty");
            return false;
        }
        try {
            Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.Media._ID};
            String selection = MediaStore.Audio.Media.DATA + " = ? ";
            String[] selectionArgs = {ringtonePath};
            ContentResolver cr = App.getApp().getContentResolver();
            Cursor cursor = cr.query(baseUri, projection, selection, selectionArgs, null);
            Uri ringtoneUri;
            // Reusing a MediaStore row that already has this file path keeps repeated calls from
            // inserting duplicates; the first matching row's id is used.
            if (cursor != null && cursor.getCount() >= 1) {
                Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: cursor is valid");
                cursor.moveToNext();
                long id = cursor.getLong(0);
                ringtoneUri = ContentUris.withAppendedId(baseUri, id);
            } else {
                Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: cursor is invalid");
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, ringtonePath);
                values.put(MediaStore.MediaColumns.TITLE, buildRingtoneTitle());
                values.put(MediaStore.MediaColumns.SIZE, new File(ringtonePath).length());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.Audio.Media.ARTIST, App.getApp().getString(R.string.app_name));
                // Only IS_RINGTONE is true, so the file is offered as a ringtone but not as a
                // notification, alarm or music.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                ringtoneUri = cr.insert(baseUri, values);
            }
            if (cursor != null) {
                cursor.close();
            }
            // insert returns null when the provider refuses the row.
            if (null == ringtoneUri) {
                Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: ringtoneUri is null");
                return false;
            }
            // The name ColorShowAll anywhere in the list means all contacts: the file becomes the
            // system default ringtone and the other names are ignored. Writing that setting needs
            // the write-settings permission; without it a SecurityException reaches the catch
            // below and the method returns false.
            if (contactNameList.contains("ColorShowAll")) {
                // 设置所有联系人的铃声
                RingtoneManager.setActualDefaultRingtoneUri(App.getApp(),
                        RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            } else {
                // 设置指定联系人的铃声
                String[] projectionContact = {ContactsContract.Contacts._ID};
                StringBuilder selectionContact = new StringBuilder();
                String[] selectionArgsContact = new String[0];//两次初始化
                // Same name-based selection as in clearContactRingtones, one placeholder per name.
                for (int i = 0; i < contactNameList.size(); i++) {
                    if (i == 0) {
                        selectionContact.append(ContactsContract.Contacts.DISPLAY_NAME + " =?");
                    } else {
                        selectionContact.append(" or " + ContactsContract.Contacts.DISPLAY_NAME + " =?");
                    }
                }
                selectionArgsContact = contactNameList.toArray(selectionArgsContact);
                Cursor cursorContact = cr.query(ContactsContract.Contacts.CONTENT_URI,
                        projectionContact, selectionContact.toString(), selectionArgsContact, null);
                if (cursorContact != null) {
                    while (cursorContact.moveToNext()) {
                        int columnIndex = cursorContact.getColumnIndex(ContactsContract.Contacts._ID);
                        String idText = cursorContact.getString(columnIndex);
                        long contactId = Long.parseLong(idText);
                        setContactRingtone(App.getApp(), contactId, ringtoneUri.toString());
                    }
                    cursorContact.close();
                }
            }
            // True even when no contact matched the names.
            return true;
        } catch (Exception exception) {
            // Any failure, including a contact id that does not parse, is logged and reported, and
            // the method returns false.
            exception.printStackTrace();
            AnalyticsHelper.logException(new Exception("VideoShowMangerUtils setRingtoneImpl error:" , exception));
            Logger.debug("VideoShowMangerUtils", "setRingtoneImpl: exception=" + exception);
            return false;
        }
    }

    public void addPendingItems(List<ContactInfo> items) {
        // A null list is ignored; duplicates are kept.
        if (items != null) pendingItems.addAll(items);
    }

    public void setSavedItems(List<ContactInfo> items) {
        savedItems = items;
    }

    /**
     * 分离视频音轨
     */
    public boolean extractAudio(String videoPath, String audioPath) {
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(audioPath)) {
            return false;
        }
        try {
            // Arguments: -i reads the input video, -vn drops the video stream, -acodec libmp3lame
            // encodes the audio as MP3, and the last argument is the output path. Success means
            // only that execute did not throw.
            FFmpegExecutor.execute(new FFmpegCommandBuilder()
                    .append("-i")//输入文件
                    .append(videoPath)
                    .append("-vn")//不生成视频
                    .append("-acodec")//设置音频编码
                    .append("libmp3lame")
                    .append(audioPath)
                    .build());
            return true;
        } catch (Exception exception) {
            AnalyticsHelper.logException(new Exception("VideoShowMangerUtils spliteVideoAudio error:" , exception));
            return false;
        }
    }

    /**
     * 根据本地视频记录更新在线视频缓存的状态
     */
    public void updateVideoShowStatus() {
        // Marks each online cache entry with type 1 when some saved video show uses its local path
        // and 0 otherwise, then writes all entries back in one update. It runs one video-show
        // query per cache entry.
        OnlineVideoCacheDao onlineVideoCacheDao = ColorShowDb.getInstance(App.getApp()).getOnlineVideoCacheDao();
        List<OnlineVideoCacheBean> videoCacheBeanList = onlineVideoCacheDao.getAll();
        if (null != videoCacheBeanList && videoCacheBeanList.size() > 0) {
            for (OnlineVideoCacheBean videoCacheBean : videoCacheBeanList) {
                // The cache URL is mapped to the local path that the video-show table is keyed by.
                // Status is correct only if both sides derive the path the same way.
                String videoPath = DownloadDirs.getLocalPath(videoCacheBean.getUrl());
                List<VideoShowData> videoShowBeanList =
                        ColorShowDb.getInstance(App.getApp()).getVideoShowDao().getByVideoPath(videoPath);
                if (null != videoShowBeanList && videoShowBeanList.size() > 0) {
                    videoCacheBean.setType(1);
                } else {
                    videoCacheBean.setType(0);
                }
            }
            // Reached only for a non-empty list, so an empty cache table writes nothing.
            onlineVideoCacheDao.updateAll(videoCacheBeanList);
        }
    }
}
