package dorvovia.jeans.tops.girls.women.fashion.frames.listener;

/**
 * Told which item of a list was clicked.
 */
public interface RvItemSelectedListener {
    void onClick(int position);
}
