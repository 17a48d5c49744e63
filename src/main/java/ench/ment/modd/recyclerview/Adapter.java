package ench.ment.modd.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ench.ment.modd.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

// adapter это контейнер для хранения списка, но адаптер привязываетя не к списку !
// а К строке (юбъекту), которая хранится в списке
public class Adapter extends RecyclerView.Adapter<HolderMods> {

  /**
   * The list is held by reference; changes made to it by the caller are shown only after the
   * adapter is notified.
   */
  Context context;
  ArrayList<RecyclerBody> body;
  Listener listener;

   public static class RecyclerBody {
    private String header;

    private String mainText;

    private String mainImage;

    /**
     * Zero means the gray heart; any other value, negative included, shows the red heart.
     */
    private int hasRedHeart;

    // Getter Methods
    public String getHeader() {
      return header;
    }

    // Setter Methods
    public void setHeader(String header) {
      this.header = header;
    }

    public String getMainText() {
      return mainText;
    }

    public void setMainText(String mainText) {
      this.mainText = mainText;
    }

    public String getMainImage() {
      return mainImage;
    }

    public void setMainImage(String mainImage) {
      this.mainImage = mainImage;
    }

    public int getHasRedHeart() {
      return hasRedHeart;
    }

    public void setHasRedHeart(int hasRedHeart) {
      this.hasRedHeart = hasRedHeart;
    }
  }

  /**
   * The listener is handed to every holder and may be null, in which case clicks are ignored.
   */
  public Adapter(Context context, ArrayList<RecyclerBody> body, Listener listener) {
    this.context = context;
    this.body = body;
    this.listener = listener;
  }

  static public interface Listener {
    public void itemClick(int position); // здесь нам нужен номер позиции
    public void heartClick(int position);
  }

  @Override
  public HolderMods onCreateViewHolder(ViewGroup parent, int viewType) {

    // LayoutInflater - позволяет грузить  xml
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // inflate - позволяет  найти xml  и привязать её (то есть найти id) к коду
    View view = inflater.inflate(R.layout.item_line, parent, false);

    return new HolderMods(view, listener);
  }

  @Override
  public void onBindViewHolder(HolderMods holderMods, int position) {
    try {
      holderMods.header.setText(body.get(position).getHeader());
      holderMods.mainText.setText(body.get(position).getMainText());
      // The image is read from the assets folder keks/ using the item's file name; a null name
      // gives the path keks/null.
      try (InputStream str = context.getAssets().open("keks/" + body.get(position).getMainImage())) {
        holderMods.mainImage.setImageDrawable(Drawable.createFromStream(str, null));
      } catch (IOException e) {
        // A missing image leaves the row without one; the heart below is still set.
        holderMods.mainImage.setImageDrawable(null);
        e.printStackTrace();
      }

      if (body.get(position).getHasRedHeart() == 0) {
        // The drawable id is looked up by name at run time; a missing name gives 0, and
        // setImageResource(0) shows no image.
        int ic_gray = context.getResources().getIdentifier("ic_gray_heart", "drawable", context.getPackageName());
        holderMods.smallImage.setImageResource(ic_gray);
      } else {
        int ic_red = context.getResources().getIdentifier("ic_red_heart", "drawable", context.getPackageName());
        holderMods.smallImage.setImageResource(ic_red);
      }
    } catch (Exception e) {
      // Any other failure, such as an index out of range, is only logged; the row keeps whatever
      // the recycled holder showed before.
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    // Must match the list size at every layout pass, or onBindViewHolder can get a position
    // outside the list.
    return body.size();
  }

}
