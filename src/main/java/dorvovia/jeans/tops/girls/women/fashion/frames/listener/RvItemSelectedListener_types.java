package dorvovia.jeans.tops.girls.women.fashion.frames.listener;

/**
 * Told which item was clicked and which of several lists, by the types value the list was given.
 */
public interface RvItemSelectedListener_types {
    void onClick(int position, int types);
}
