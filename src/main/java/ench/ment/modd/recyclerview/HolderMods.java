/*
 * Holds one row's views for the list. The constructor looks up two texts and two images, saves the
 * item's context, and attaches click handlers. A tap on the main image calls listener.itemClick,
 * and a tap on the small image calls listener.heartClick. Each call passes the holder's current
 * adapter position and happens only when a listener was given and the position is valid. The
 * holder's own Listener methods do nothing.
 */
package ench.ment.modd.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ench.ment.modd.R;

public class HolderMods extends RecyclerView.ViewHolder implements Adapter.Listener {
  TextView header;
  TextView mainText;
  ImageView mainImage;
  ImageView smallImage;

  // нужно, чтобы нажатие на каждый элемент отрабатывало
  public HolderMods(View itemView, Adapter.Listener listener) {    // здесь конструктор для полей
    super(itemView);

    header = itemView.findViewById(R.id.header);
    mainText = itemView.findViewById(R.id.main_text);
    mainImage = itemView.findViewById(R.id.main_image);
    smallImage = itemView.findViewById(R.id.small_image);

    context = itemView.getContext();

    mainImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          // Read at click time, so the position follows the row if it moved after binding.
          int position = getAdapterPosition();
          if (position != RecyclerView.NO_POSITION) {
            listener.itemClick(position);
          }
        }
      }
    });

    smallImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          int position = getAdapterPosition();
          if (position != RecyclerView.NO_POSITION) {
            listener.heartClick(position);
          }
        }
      }
    });
  }

  Context context;   // context - окружение, нужные ресурсы

  @Override
  public void itemClick(int position) {

  }

  @Override
  public void heartClick(int position) {

  }

}
