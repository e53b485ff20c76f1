/*
 * Builds the data for an axis-aligned box drawn as six separate quads, so corner positions are
 * repeated and no vertex is shared between faces. Positions, texture coordinates and colors all
 * come back as 24-element arrays in one layout: four vertices per face, with faces ordered +X, -X,
 * +Y, -Y, +Z, -Z, so face n starts at slot 4n. CreateIndex then gives the six indices of one
 * face's two triangles into those arrays. The p_is_ccw flag of CreateVertexTexCoord and
 * CreateIndex picks between two mirrored texture layouts and two triangle orders.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

/**
 * Holds no state; every method returns newly allocated arrays, so callers may change them freely.
 */
public class MeshTemplateBoxFace {

    // Face
    public static final int eFACE_POSITIVE_X = 0;
    public static final int eFACE_NEGATIVE_X = 1;
    public static final int eFACE_POSITIVE_Y = 2;
    public static final int eFACE_NEGATIVE_Y = 3;
    public static final int eFACE_POSITIVE_Z = 4;
    public static final int eFACE_NEGATIVE_Z = 5;

    // Create Vertex Position
    public static Vec3[] CreateVertexPosition(Vec3 p_size, Vec3 p_offset) {
        // Half of each size component is used because the box is built around the origin before
        // p_offset is applied; a size of (2, 4, 6) puts the corners at ±1, ±2 and ±3.
        float size_x = p_size.GetX() * 0.5F;
        float size_y = p_size.GetY() * 0.5F;
        float size_z = p_size.GetZ() * 0.5F;

        // Create
        Vec3[] vertex = new Vec3[24];
        // Each slot gets its own Vec3, so each Set below changes one vertex only. Within every
        // face the two varying coordinates go (-,-), (-,+), (+,-), (+,+), with the second one
        // varying fastest, so quad corners 1 and 2 lie on one diagonal.
        for (short i = 0; i < 24; i++) {
            vertex[i] = new Vec3();
        }

        // positive x
        vertex[0].Set(size_x, -size_y, -size_z);
        vertex[1].Set(size_x, -size_y, size_z);
        vertex[2].Set(size_x, size_y, -size_z);
        vertex[3].Set(size_x, size_y, size_z);

        // negative x
        vertex[4].Set(-size_x, -size_y, -size_z);
        vertex[5].Set(-size_x, -size_y, size_z);
        vertex[6].Set(-size_x, size_y, -size_z);
        vertex[7].Set(-size_x, size_y, size_z);

        // positive y
        vertex[8].Set(-size_x, size_y, -size_z);
        vertex[9].Set(-size_x, size_y, size_z);
        vertex[10].Set(size_x, size_y, -size_z);
        vertex[11].Set(size_x, size_y, size_z);

        // negative y
        vertex[12].Set(-size_x, -size_y, -size_z);
        vertex[13].Set(-size_x, -size_y, size_z);
        vertex[14].Set(size_x, -size_y, -size_z);
        vertex[15].Set(size_x, -size_y, size_z);

        // positive z
        vertex[16].Set(-size_x, -size_y, size_z);
        vertex[17].Set(-size_x, size_y, size_z);
        vertex[18].Set(size_x, -size_y, size_z);
        vertex[19].Set(size_x, size_y, size_z);

        // negative z
        vertex[20].Set(-size_x, -size_y, -size_z);
        vertex[21].Set(-size_x, size_y, -size_z);
        vertex[22].Set(size_x, -size_y, -size_z);
        vertex[23].Set(size_x, size_y, -size_z);

        // Offset
        for (short i = 0; i < 24; i++) {
            // The offset is added after all faces are built, so p_offset moves the whole box while
            // p_size only scales it about its centre; with size (2, 4, 6) and offset (10, 0, 0),
            // vertex[0] ends at (11, -2, -3).
            vertex[i].Add(vertex[i], p_offset);
        }

        return vertex;
    }

    // Create Vertex UV
    public static Vec2[] CreateVertexTexCoord(Vec2 p_size, Vec2 p_offset, float p_uv_margin, boolean p_is_ccw) {
        // Create
        Vec2[] vertex = new Vec2[24];
        for (short i = 0; i < 24; i++) {
            vertex[i] = new Vec2();
        }

        // UV
        Vec2 uv_min = new Vec2();
        Vec2 uv_max = new Vec2();
        // The margin insets each face's rectangle from both edges: with p_uv_margin 0.05 and
        // p_size (2, 1), the corners land at u 0.1 and 1.9 and at v 0.05 and 0.95, before p_offset
        // is added. A margin of 0.5 collapses both corners to one point.
        float uv_margin_min = 0.0F + p_uv_margin;
        float uv_margin_max = 1.0F - p_uv_margin;

        // Front
        uv_min.Set(p_size.GetX() * uv_margin_min, p_size.GetY() * uv_margin_max);
        uv_min.Add(uv_min, p_offset);
        uv_max.Set(p_size.GetX() * uv_margin_max, p_size.GetY() * uv_margin_min);
        uv_max.Add(uv_max, p_offset);
        // When p_is_ccw is false, a face's four coordinates are mirrored along u for slots 0-7 and
        // 16-23, and along v for slots 8-15.
        if (p_is_ccw == true) {
            // With margin 0, size (1, 1) and no offset, the counter-clockwise branch gives slots
            // 0-3 the values (0,1), (1,1), (0,0) and (1,0).
            vertex[0].Set(uv_min.GetX(), uv_min.GetY());
            vertex[1].Set(uv_max.GetX(), uv_min.GetY());
            vertex[2].Set(uv_min.GetX(), uv_max.GetY());
            vertex[3].Set(uv_max.GetX(), uv_max.GetY());
        } else {
            vertex[0].Set(uv_max.GetX(), uv_min.GetY());
            vertex[1].Set(uv_min.GetX(), uv_min.GetY());
            vertex[2].Set(uv_max.GetX(), uv_max.GetY());
            vertex[3].Set(uv_min.GetX(), uv_max.GetY());
        }

        // Back
        uv_min.Set(p_size.GetX() * uv_margin_max, p_size.GetY() * uv_margin_max);
        // uv_min and uv_max can be reused across faces because the Set calls take plain floats, so
        // earlier slots keep their values. Slots 4-7 (negative x) reverse u compared with slots
        // 0-3 and keep v.
        uv_min.Add(uv_min, p_offset);
        uv_max.Set(p_size.GetX() * uv_margin_min, p_size.GetY() * uv_margin_min);
        uv_max.Add(uv_max, p_offset);
        if (p_is_ccw == true) {
            vertex[4].Set(uv_min.GetX(), uv_min.GetY());
            vertex[5].Set(uv_max.GetX(), uv_min.GetY());
            vertex[6].Set(uv_min.GetX(), uv_max.GetY());
            vertex[7].Set(uv_max.GetX(), uv_max.GetY());
        } else {
            vertex[4].Set(uv_max.GetX(), uv_min.GetY());
            vertex[5].Set(uv_min.GetX(), uv_min.GetY());
            vertex[6].Set(uv_max.GetX(), uv_max.GetY());
            vertex[7].Set(uv_min.GetX(), uv_max.GetY());
        }

        // Left
        uv_min.Set(p_size.GetX() * uv_margin_max, p_size.GetY() * uv_margin_max);
        // Slots 8-11 (positive y) use the same corners as slots 4-7 but in another order, with the
        // odd slots taking v from uv_max.
        uv_min.Add(uv_min, p_offset);
        uv_max.Set(p_size.GetX() * uv_margin_min, p_size.GetY() * uv_margin_min);
        uv_max.Add(uv_max, p_offset);
        if (p_is_ccw == true) {
            vertex[8].Set(uv_max.GetX(), uv_min.GetY());
            vertex[9].Set(uv_max.GetX(), uv_max.GetY());
            vertex[10].Set(uv_min.GetX(), uv_min.GetY());
            vertex[11].Set(uv_min.GetX(), uv_max.GetY());
        } else {
            vertex[8].Set(uv_max.GetX(), uv_max.GetY());
            vertex[9].Set(uv_max.GetX(), uv_min.GetY());
            vertex[10].Set(uv_min.GetX(), uv_max.GetY());
            vertex[11].Set(uv_min.GetX(), uv_min.GetY());
        }

        // Right
        uv_min.Set(p_size.GetX() * uv_margin_min, p_size.GetY() * uv_margin_max);
        // Slots 12-15 (negative y) use the corners of slots 0-3; here the first and third slots
        // take v from uv_max.
        uv_min.Add(uv_min, p_offset);
        uv_max.Set(p_size.GetX() * uv_margin_max, p_size.GetY() * uv_margin_min);
        uv_max.Add(uv_max, p_offset);
        if (p_is_ccw == true) {
            vertex[12].Set(uv_min.GetX(), uv_max.GetY());
            vertex[13].Set(uv_min.GetX(), uv_min.GetY());
            vertex[14].Set(uv_max.GetX(), uv_max.GetY());
            vertex[15].Set(uv_max.GetX(), uv_min.GetY());
        } else {
            vertex[12].Set(uv_min.GetX(), uv_min.GetY());
            vertex[13].Set(uv_min.GetX(), uv_max.GetY());
            vertex[14].Set(uv_max.GetX(), uv_min.GetY());
            vertex[15].Set(uv_max.GetX(), uv_max.GetY());
        }

        // Top
        uv_min.Set(p_size.GetX() * uv_margin_max, p_size.GetY() * uv_margin_min);
        // Slots 16-19 (positive z): for positive p_size, uv_min holds the larger u and the smaller
        // v.
        uv_min.Add(uv_min, p_offset);
        uv_max.Set(p_size.GetX() * uv_margin_min, p_size.GetY() * uv_margin_max);
        uv_max.Add(uv_max, p_offset);
        if (p_is_ccw == true) {
            vertex[16].Set(uv_min.GetX(), uv_max.GetY());
            vertex[17].Set(uv_min.GetX(), uv_min.GetY());
            vertex[18].Set(uv_max.GetX(), uv_max.GetY());
            vertex[19].Set(uv_max.GetX(), uv_min.GetY());
        } else {
            vertex[16].Set(uv_max.GetX(), uv_max.GetY());
            vertex[17].Set(uv_max.GetX(), uv_min.GetY());
            vertex[18].Set(uv_min.GetX(), uv_max.GetY());
            vertex[19].Set(uv_min.GetX(), uv_min.GetY());
        }

        // Bottom
        uv_min.Set(p_size.GetX() * uv_margin_min, p_size.GetY() * uv_margin_min);
        // Slots 20-23 (negative z): for positive p_size, uv_min is the smaller corner in both
        // axes, and the slot pattern matches slots 16-19.
        uv_min.Add(uv_min, p_offset);
        uv_max.Set(p_size.GetX() * uv_margin_max, p_size.GetY() * uv_margin_max);
        uv_max.Add(uv_max, p_offset);
        if (p_is_ccw == true) {
            vertex[20].Set(uv_min.GetX(), uv_max.GetY());
            vertex[21].Set(uv_min.GetX(), uv_min.GetY());
            vertex[22].Set(uv_max.GetX(), uv_max.GetY());
            vertex[23].Set(uv_max.GetX(), uv_min.GetY());
        } else {
            vertex[20].Set(uv_max.GetX(), uv_max.GetY());
            vertex[21].Set(uv_max.GetX(), uv_min.GetY());
            vertex[22].Set(uv_min.GetX(), uv_max.GetY());
            vertex[23].Set(uv_min.GetX(), uv_min.GetY());
        }

        return vertex;
    }

    // Create Vertex Color
    public static Vec4[] CreateVertexColor(Vec4 p_color) {
        // Create
        Vec4[] vertex = new Vec4[24];
        // A fresh Vec4 per slot, so recoloring one vertex later leaves the others alone.
        for (short i = 0; i < 24; i++) {
            vertex[i] = new Vec4();
            vertex[i].Set(p_color);
        }

        return vertex;
    }

    // Create Index
    public static short[] CreateIndex(int p_face, boolean p_is_ccw) {
        // offset stays 0 when p_face is none of the six constants; neither switch below then
        // matches, so the result is six zeros.
        short offset = 0;

        // Create
        short[] index = new short[6];

        // Offset
        switch(p_face) {
            // Each face constant times four is the first of its slots in the 24-vertex arrays,
            // e.g. eFACE_POSITIVE_Z (4) starts at 16.
            case eFACE_POSITIVE_X:
                offset = 0;
                break;
            case eFACE_NEGATIVE_X:
                offset = 4;
                break;
            case eFACE_POSITIVE_Y:
                offset = 8;
                break;
            case eFACE_NEGATIVE_Y:
                offset = 12;
                break;
            case eFACE_POSITIVE_Z:
                offset = 16;
                break;
            case eFACE_NEGATIVE_Z:
                offset = 20;
                break;
        }

        // Both triangles share the diagonal between quad corners 1 and 2. Faces +X, -Y and +Z use
        // (0,1,2)(2,1,3) and the other three use (0,2,1)(1,2,3); for eFACE_NEGATIVE_Y, with offset
        // 12, the first order gives 12, 13, 14, 14, 13, 15.
        if (p_is_ccw == true) {
            switch(p_face) {
                case eFACE_POSITIVE_X:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 1);
                    index[2] = (short)(offset + 2);
                    index[3] = (short)(offset + 2);
                    index[4] = (short)(offset + 1);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_NEGATIVE_X:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 2);
                    index[2] = (short)(offset + 1);
                    index[3] = (short)(offset + 1);
                    index[4] = (short)(offset + 2);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_POSITIVE_Y:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 2);
                    index[2] = (short)(offset + 1);
                    index[3] = (short)(offset + 1);
                    index[4] = (short)(offset + 2);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_NEGATIVE_Y:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 1);
                    index[2] = (short)(offset + 2);
                    index[3] = (short)(offset + 2);
                    index[4] = (short)(offset + 1);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_POSITIVE_Z:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 1);
                    index[2] = (short)(offset + 2);
                    index[3] = (short)(offset + 2);
                    index[4] = (short)(offset + 1);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_NEGATIVE_Z:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 2);
                    index[2] = (short)(offset + 1);
                    index[3] = (short)(offset + 1);
                    index[4] = (short)(offset + 2);
                    index[5] = (short)(offset + 3);
                    break;
            }
        } else {
            // With p_is_ccw false, each face takes the other of the two orders, which reverses the
            // winding of both triangles.
            switch(p_face) {
                case eFACE_POSITIVE_X:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 2);
                    index[2] = (short)(offset + 1);
                    index[3] = (short)(offset + 1);
                    index[4] = (short)(offset + 2);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_NEGATIVE_X:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 1);
                    index[2] = (short)(offset + 2);
                    index[3] = (short)(offset + 2);
                    index[4] = (short)(offset + 1);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_POSITIVE_Y:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 1);
                    index[2] = (short)(offset + 2);
                    index[3] = (short)(offset + 2);
                    index[4] = (short)(offset + 1);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_NEGATIVE_Y:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 2);
                    index[2] = (short)(offset + 1);
                    index[3] = (short)(offset + 1);
                    index[4] = (short)(offset + 2);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_POSITIVE_Z:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 2);
                    index[2] = (short)(offset + 1);
                    index[3] = (short)(offset + 1);
                    index[4] = (short)(offset + 2);
                    index[5] = (short)(offset + 3);
                    break;
                case eFACE_NEGATIVE_Z:
                    index[0] = (short)(offset + 0);
                    index[1] = (short)(offset + 1);
                    index[2] = (short)(offset + 2);
                    index[3] = (short)(offset + 2);
                    index[4] = (short)(offset + 1);
                    index[5] = (short)(offset + 3);
                    break;
            }
        }

        // The indices point into the 24-element arrays from the other methods, so they hold only
        // while those arrays stay whole and in their order.
        return index;
    }
}
