package app.ui.view;

/**
 * Result of one video edit step, handed on to the next. Fields are public and unchecked, so any string may be null until
 * its setter runs.
 */
public class ItemInfo {

    public int resultCode;// 0 on success, else the failed step's code

    public String message;// error text of the failed step

    public String audioPath;// background music for the merge

    public String videoPath;// video made by the last step

    public int getResultCode(){
        return resultCode;
    }


    public String getMessage(){
        return message;
    }

    public String getAudioPath(){
        return audioPath;
    }

    public String getVideoPath(){
        return videoPath;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setVideoPath(String videoPath){
        this.videoPath = videoPath;
    }
}
