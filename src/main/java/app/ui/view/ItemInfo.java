package app.ui.view;

/**
 * Plain data holder for one item. Fields are public and unchecked, so any string may be null until
 * its setter runs.
 */
public class ItemInfo {

    public int position;//位置

    public String title;//名称

    public String imageUrl;//图片

    public String url;//地址

    public int getPosition(){
        return position;
    }


    public String getTitle(){
        return title;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public String getUrl(){
        return url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url){
        this.url = url;
    }
}
