package punchy.client.menu.core;

import java.util.List;

public record HeldModel(List<Quad> quads, float[] pivot) {
    public HeldModel {
        // Copies the list, so later changes to the caller's list do not reach the model. The
        // arrays are kept as passed.
        quads = List.copyOf(quads);
    }

    /** Corners {@code x,y,z} ×4, their {@code u,v}, the normal and an ARGB color. */
    public record Quad(TexKey texture, int width, int height, float[] corners, float[] uv, float[] normal,
                       int color) {
    }
}
