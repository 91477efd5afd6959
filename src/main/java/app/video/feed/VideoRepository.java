/*
 * Singleton that keeps paging state for each category, the next page index and the total page
 * count, and builds the Observable for each page. First pages for collect, my_video and download
 * come from the local database or the download directory; other categories are requested from the
 * network. Network responses are overlaid with locally stored likes and comment counts, and
 * collect pages are saved as likes instead. The page index starts at 1 and moves on only after a
 * non-empty page, and canLoadMore and isLastPage compare it with the stored total.
 */
package app.video.feed;

import android.util.Log;

import app.api.VideoApi;
import app.util.DownloadDirs;

import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.data.CommentCountData;
import com.talvenor.callshow.data.VideoLikesData;
import com.talvenor.callshow.data.VideoListInfo;
import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.litre.baselib.http.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoRepository {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built
     * repository.
     */
    public static volatile VideoRepository instance;
    /**
     * A category with no entry reads as 0 total pages, so canLoadMore stays false until a first
     * page has stored a total.
     */
    public final HashMap<String, Integer> totalPages = new HashMap<>();
    public final HashMap<String, Integer> pageIndexes = new HashMap<>();
    /**
     * Set when a next-page Observable is built, cleared when its response is processed or by
     * cancelLoading.
     */
    public boolean loadingMore = false;

    public VideoRepository() {
    }

    public static VideoRepository getInstance() {
        if (instance == null) {
            synchronized (VideoRepository.class) {
                if (instance == null) {
                    instance = new VideoRepository();
                }
            }
        }
        return instance;
    }

    public final void setPageIndex(String category, int index) {
        pageIndexes.put(category, index);
    }


    /**
     * Falls back to 1 both for a missing key and for a stored null.
     */
    public final int getPageIndex(String category) {
        if (pageIndexes.containsKey(category)) {
            Integer index = pageIndexes.get(category);
            if (index != null) {
                return index;
            }
        }
        return 1;
    }

    public final void advancePageIndex(String category) {
        setPageIndex(category, getPageIndex(category) + 1);
    }

    /**
     * A personal_video category carries an author id after its first colon, e.g.
     * "personal_video:42" asks for author 42. With no colon the whole string is parsed and
     * parseInt throws NumberFormatException.
     */
    public final Observable<VideoListInfo> requestPage(String category) {
        if ("collect".equals(category)) {
            return RetrofitHelper.getInstance().create(VideoApi.class).getLikedVideos(getPageIndex(category));
        } else if ("my_video".equals(category)) {
            return RetrofitHelper.getInstance().create(VideoApi.class).getUserUploads(getPageIndex(category));
        } else if (category.contains("personal_video")) {
            int startIndex = category.indexOf(":") + 1;
            int authorId = Integer.parseInt(category.substring(startIndex));
            return ApiHelper.getInstance().getVideoList(authorId, getPageIndex(category));
        } else {
            return ApiHelper.getInstance().getVideoShowsByKey(category, getPageIndex(category));
        }
    }


    public final void setTotalPages(String category, int total) {
        totalPages.put(category, total);
    }

    /**
     * A missing key gives 0, but a key stored with a null value gives 1.
     */
    public final int getTotalPages(String category) {
        if (!totalPages.containsKey(category)) {
            return 0;
        }
        Integer total = totalPages.get(category);
        return total != null ? total : 1;
    }

    /**
     * With 3 total pages the index is 2 after the first page and 4 after the third, so this stays
     * true until all three have been received.
     */
    public boolean canLoadMore(String category) {
        return getPageIndex(category) <= getTotalPages(category);
    }

    /**
     * With 3 total pages this becomes true at index 3, after the second page has been received.
     */
    public boolean isLastPage(String category) {
        return getPageIndex(category) >= getTotalPages(category);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * The index is reset before the source is chosen. Local sources emit one VideoListInfo and
     * store their item count as the total page count.
     */
    public Observable<VideoListInfo> loadFirstPage(final String category) {
        setPageIndex(category, 1);
        if ("collect".equals(category)) {
            return Observable.create((emitter -> loadCollectLocal(category, emitter)));
        } else if ("my_video".equals(category)) {
            return Observable.create((emitter -> loadMyVideosLocal(category, emitter)));
        } else if ("download".equals(category)) {
            return Observable.create((emitter -> loadDownloadsLocal(category, emitter)));
        } else {
            return requestPage(category).flatMap(videoListInfo -> processFirstPageResponse(category, videoListInfo));
        }
    }

    public Observable<VideoListInfo> loadNextPage(final String category) {
        loadingMore = true;
        return requestPage(category).flatMap(videoListInfo -> processNextPageResponse(category, videoListInfo));
    }

    /**
     * The info object is set as its own data with code 1, so the presenter's getData().getList()
     * path reads it like a network response.
     */
    private void loadCollectLocal(String category, ObservableEmitter<VideoListInfo> emitter) throws Exception {
        VideoListInfo videoList = new VideoListInfo();
        final List<VideoLikesData> likes = ColorShowDb.getDatabase().getVideoLikesDao().getAll();
        final List<VideoShow> videoShows = new ArrayList<>(likes.size());
        Log.d("VideoRepository", "loadFirstPage: " + category + ", " + likes.size());
        for (VideoLikesData like : likes) {
            VideoShow vs = new VideoShow();
            vs.setVideoId(like.getVideoId());
            vs.setVideoUrl(like.getVideoUrl());
            vs.setThumUrl(like.getThumbUrl());
            vs.setType(like.getType());
            vs.setLikes(like.getLikes());
            videoShows.add(vs);
        }
        videoList.setCode(1);
        videoList.setList(videoShows);
        videoList.setTotalPageNumber(likes.size());
        videoList.setData(videoList);
        setTotalPages(category, likes.size());
        emitter.onNext(videoList);
    }

    /**
     * Same shape as loadCollectLocal; rows are typed "my_video" and carry no like count.
     */
    private void loadMyVideosLocal(String category, ObservableEmitter<VideoListInfo> emitter) throws Exception {
        final VideoListInfo videoList = new VideoListInfo();
        final List<VideoUploadData> uploads = ColorShowDb.getDatabase().getVideoUploadDao().getAll();
        final List<VideoShow> videoShows = new ArrayList<>(uploads.size());
        Log.d("VideoRepository", "loadFirstPage: " + category + ", " + uploads.size());
        for (VideoUploadData upload : uploads) {
            VideoShow vs = new VideoShow();
            vs.setVideoId(upload.getId());
            vs.setVideoUrl(upload.getVideoUrl());
            vs.setThumUrl(upload.getThumbUrl());
            vs.setType("my_video");
            videoShows.add(vs);
        }
        videoList.setCode(1);
        videoList.setList(videoShows);
        videoList.setTotalPageNumber(uploads.size());
        videoList.setData(videoList);
        setTotalPages(category, uploads.size());
        emitter.onNext(videoList);
    }

    /**
     * Lists the .mp4 files in the download directory. If listFiles returns null the stream
     * completes without emitting, so the presenter gets no result. Ids are array positions 0 to
     * n-1, and File.listFiles does not guarantee any order.
     */
    private void loadDownloadsLocal(String category, ObservableEmitter<VideoListInfo> emitter) throws Exception {
        final String downloadDir = DownloadDirs.getDownloadDir();
        final File[] files = new File(downloadDir).listFiles(item -> item.getName().endsWith(".mp4"));
        if (files == null) {
            emitter.onComplete();
            return;
        }
        final List<VideoShow> videoShows = new ArrayList<>(files.length);
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            VideoShow vs = new VideoShow();
            vs.setVideoId(i);
            vs.setVideoUrl(file.getAbsolutePath());
            vs.setType("download");
            videoShows.add(vs);
        }
        VideoListInfo videoList = new VideoListInfo();
        videoList.setData(videoList);
        videoList.setCode(1);
        videoList.setTotalPageNumber(videoShows.size());
        videoList.setList(videoShows);
        setTotalPages(category, videoShows.size());
        emitter.onNext(videoList);
    }

    /**
     * The total is stored even when the list is empty, but the index advances only for a non-empty
     * list. The original response is passed on unchanged in every case.
     */
    private ObservableSource<VideoListInfo> processFirstPageResponse(String category, VideoListInfo videoListInfo) throws Exception {
        if (videoListInfo.isSuccess() && videoListInfo.getData() != null) {
            final VideoListInfo videoList = videoListInfo.getData();
            setTotalPages(category, videoList.getTotalPageNumber());
            final List<VideoShow> videos = videoList.getList();
            if (videos != null && !videos.isEmpty()) {
                advancePageIndex(category);
                if (!"collect".equals(category)) {
                    applyLocalLikes(videos);
                } else {
                    // Save to local
                    saveLikes(videos);
                }
                applyLocalComments(videos);
            }
        }
        return Observable.just(videoListInfo);
    }

    /**
     * Unlike the first-page path this does not update the total. When the request fails this step
     * never runs, and only cancelLoading clears loadingMore.
     */
    private ObservableSource<VideoListInfo> processNextPageResponse(String category, VideoListInfo videoListInfo) throws Exception {
        if (videoListInfo.isSuccess() && videoListInfo.getData() != null) {
            final VideoListInfo videoList = videoListInfo.getData();
            final List<VideoShow> videos = videoList.getList();
            if (videos != null && !videos.isEmpty()) {
                advancePageIndex(category);
                if (!"collect".equals(category)) {
                    applyLocalLikes(videos);
                } else {
                    // save to local
                    saveLikes(videos);
                }
                applyLocalComments(videos);
            }
        }
        loadingMore = false;
        return Observable.just(videoListInfo);
    }

    public final void applyLocalLikes(List<VideoShow> videos) {
        // Reads every stored like on each call; with none stored the videos are left as received.
        final List<VideoLikesData> likes = ColorShowDb.getDatabase().getVideoLikesDao().getAll();
        if (likes == null || likes.isEmpty()) {
            return;
        }
        for (VideoShow vs : videos) {
            applyLikeStates(vs, likes);
        }
    }

    public final void applyLocalComments(List<VideoShow> videos) {
        final List<CommentCountData> comments = ColorShowDb.getDatabase().getCommentCountDao().getAll();
        if (comments == null || comments.isEmpty()) {
            return;
        }
        for (VideoShow vs : videos) {
            applyCommentCounts(vs, comments);
        }
    }

    /**
     * Takes the first stored count with a matching id and keeps the larger value. Example: 5
     * stored and 3 from the server gives 5.
     */
    public final void applyCommentCounts(VideoShow videoShow, List<CommentCountData> counts) {
        for (CommentCountData item : counts) {
            if (item.getVideoId() == videoShow.getVideoId()) {
                videoShow.setComments(Math.max(item.getCommentCount(), videoShow.getComments()));
                return;
            }
        }
    }

    /**
     * A stored like marks the video liked and keeps the larger count. Example: 12 stored and 10
     * from the server gives 12.
     */
    public final void applyLikeStates(VideoShow videoShow, List<VideoLikesData> likes) {
        for (VideoLikesData vld : likes) {
            if (vld.getVideoId() == videoShow.getVideoId()) {
                videoShow.setLocalLike(true);
                int maxLikes = Math.max(vld.getLikes(), videoShow.getLikes());
                videoShow.setLikes(maxLikes);
                return;
            }
        }
    }

    /**
     * Stores the id, video and thumbnail urls, type and like count of each video, which
     * loadCollectLocal reads back.
     */
    public final void saveLikes(List<VideoShow> videos) {
        final List<VideoLikesData> likes = new ArrayList<>();
        for (VideoShow vs : videos) {
            VideoLikesData vld = new VideoLikesData();
            vld.setVideoId(vs.getVideoId());
            vld.setVideoUrl(vs.getVideoUrl());
            vld.setThumbUrl(vs.getThumUrl());
            vld.setType(vs.getType());
            vld.setLikes(vs.getLikes());
            likes.add(vld);
        }
        ColorShowDb.getDatabase().getVideoLikesDao().insertAll(likes);
    }


    public void cancelLoading() {
        loadingMore = false;
    }

}
