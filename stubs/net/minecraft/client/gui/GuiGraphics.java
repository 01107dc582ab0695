/*
 * Draws immediately with AWT onto an image, not through the game's GPU render pass.
 */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3x2fStack;

/** Stand-in: draws onto an image through the pose, within the scissor rectangle. */
public final class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(Font.AWT);
    }

    public BufferedImage image() {
        return image;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** Within any earlier one. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle r = transform().createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1))
                .getBounds();
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
    }

    public void disableScissor() {
        scissors.pop();
    }

    private AffineTransform transform() {
        return new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21());
    }

    private void prepare(int color) {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
        g.setTransform(transform());
        g.setColor(new Color(color, true));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        prepare(color);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text with its top at {@code y}; returns the x after it. */
    public int drawString(Font font, String text, int x, int y, int color) {
        prepare(color);
        // Top-to-baseline offset of 7; no drop shadow, unlike the game's drawString, which shadows
        // by default.
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }
}
