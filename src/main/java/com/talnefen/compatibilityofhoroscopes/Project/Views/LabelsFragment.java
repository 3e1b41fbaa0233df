/*
 * Offers twelve tappable animal images and tells the host ShowCompatibility activity which one was
 * picked by passing the matching drawable resource to its setImg. The view is inflated, and this
 * fragment is registered as the single click listener on every image, only on the first
 * onCreateView; later calls reuse that view. onClick maps the tapped view's id to the drawable of
 * the same name.
 */
package com.talnefen.compatibilityofhoroscopes.Project.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnefen.compatibilityofhoroscopes.R;

import net.sybezo.shapesimage.ShapesImage;

public class LabelsFragment extends Fragment implements View.OnClickListener {
    private View rootview;
    /**
     * One ShapesImage per sign, bound in onCreateView and used only to attach the click listener.
     */
    ShapesImage rat, dragon, monkey, pig, ox, snake, rooster, goat, tiger, horse, dog, rabbit;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up and listeners attached only the first time; after that the cached
        // view is returned as it is.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.labels_frgment, container, false);

            rat = rootview.findViewById(R.id.rat);
            dragon = rootview.findViewById(R.id.dragon);
            monkey = rootview.findViewById(R.id.monkey);
            pig = rootview.findViewById(R.id.pig);
            ox = rootview.findViewById(R.id.ox);
            snake = rootview.findViewById(R.id.snake);
            rooster = rootview.findViewById(R.id.rooster);
            goat = rootview.findViewById(R.id.goat);
            tiger = rootview.findViewById(R.id.tiger);
            horse = rootview.findViewById(R.id.horse);
            dog = rootview.findViewById(R.id.dog);
            rabbit = rootview.findViewById(R.id.rabbit);

            // This fragment handles all twelve clicks itself and tells them apart by view id in
            // onClick.
            rat.setOnClickListener(this);
            dragon.setOnClickListener(this);
            monkey.setOnClickListener(this);
            pig.setOnClickListener(this);
            ox.setOnClickListener(this);
            snake.setOnClickListener(this);
            rooster.setOnClickListener(this);
            goat.setOnClickListener(this);
            tiger.setOnClickListener(this);
            horse.setOnClickListener(this);
            dog.setOnClickListener(this);
            rabbit.setOnClickListener(this);
        }
        return rootview;
    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored; every case requires the host activity to be a
        // ShowCompatibility, or the cast throws.
        switch (view.getId()) {
            // For example, tapping the dog image sends R.drawable.dog to setImg, and each other
            // case pairs its id with the drawable of the same name.
            case R.id.dog:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.dog);
                break;
            case R.id.rat:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.rat);
                break;
            case R.id.dragon:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.dragon);
                break;
            case R.id.monkey:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.monkey);
                break;
            case R.id.pig:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.pig);
                break;
            case R.id.ox:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.ox);
                break;
            case R.id.snake:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.snake);
                break;
            case R.id.rooster:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.rooster);
                break;
            case R.id.goat:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.goat);
                break;
            case R.id.tiger:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.tiger);
                break;
            case R.id.horse:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.horse);
                break;
            case R.id.rabbit:
                ((ShowCompatibility) getActivity()).setImg(R.drawable.rabbit);
                break;
        }
    }
}
