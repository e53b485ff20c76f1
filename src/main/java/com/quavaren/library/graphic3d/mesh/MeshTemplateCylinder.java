/*
 * Builds the side wall of a cylinder around the y axis as two rings of p_segment + 1 vertices,
 * lower ring first, with no cap vertices. Vertex j and vertex j + p_segment + 1 share an angle and
 * form a vertical edge, and CreateIndex stitches neighbouring edges into quads of two triangles.
 * Positions are offset and then optionally rotated by Euler angles. Texture coordinates run u from
 * 0 to 1 around the ring and can be turned by a direction given in degrees.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.Defines;
import com.quavaren.library.utilities.UtilFloat;

public class MeshTemplateCylinder {

    // Create Vertex Position
    public static Vec3[] CreateVertexPosition(float p_radius, float p_height, short p_segment,
            Vec3 p_offset, Vec3 p_euler) {
        Vec4 vertex_work = new Vec4();

        Mat44 mat_work = new Mat44();
        // Without p_euler the matrix stays identity, so positions are only offset.
        mat_work.Identity();
        if (p_euler != null) {
            mat_work.Rotate(p_euler.GetX(), p_euler.GetY(), p_euler.GetZ());
        }

        // Create
        p_segment = (short)Math.max(3, p_segment);

        // A p_segment below 3 was raised to 3 above, e.g. 2 gives 8 vertices; the other methods
        // take p_segment as given, so their counts match this one only from 3 up. Each ring has
        // one extra vertex, at angle p_segment * step, that closes the ring.
        short bottom_vertex_num   = (short)(p_segment + 1);
        short vertex_num          = (short)(bottom_vertex_num * 2);
        Vec3[] vertex             = new Vec3[vertex_num];
        for (short i = 0; i < vertex_num; i++) {
            vertex[i] = new Vec3();
        }

        // Position
        float angle_step       = Defines.eMATH_PI2 / p_segment;
        // The lower ring sits at y = -p_height / 2 and the loop then adds p_height, so a height of
        // 2 puts the rings at y -1 and 1, before offset and rotation.
        float current_position = -p_height * 0.5F;
        for (short i = 0, vertex_idx = 0; i < 2; i++) {
            float current_angle2 = 0.0F;
            for (short j = 0; j < bottom_vertex_num; j++, vertex_idx++) {
                float position_x    = p_radius * (float)Math.cos(current_angle2);
                float position_y = current_position;
                float position_z = p_radius * (float)Math.sin(current_angle2);
                vertex[vertex_idx].Set(position_x, position_y, position_z);
                // p_offset is added before the rotation, so the offset itself is turned with the
                // cylinder about the origin.
                vertex[vertex_idx].Add(vertex[vertex_idx], p_offset);

                // Apply Rotation Matrix
                vertex_work.Set(vertex[vertex_idx].GetX(), vertex[vertex_idx].GetY(),
                        vertex[vertex_idx].GetZ(), 0.0F);
                // With w set to 0, a homogeneous matrix product leaves out any translation part of
                // mat_work; only x, y and z are copied back.
                mat_work.Transform(vertex_work, vertex_work);
                vertex[vertex_idx].Set(vertex_work.GetX(), vertex_work.GetY(), vertex_work.GetZ());

                current_angle2 = current_angle2 + angle_step;
            }

            current_position = current_position + p_height;
        }

        return vertex;
    }

    // Create Vertex UV
    public static Vec2[] CreateVertexTexCoord(short p_segment, float p_direction, boolean p_is_ccw) {
        // Create
        int bottom_vertex_num = p_segment + 1;
        short vertex_num      = (short)(bottom_vertex_num * 2);
        Vec2[] vertex         = new Vec2[vertex_num];
        for (short i = 0; i < vertex_num; i++) {
            vertex[i] = new Vec2();
        }

        // UV
        double radian = UtilFloat.DegreeToRadian(p_direction);

        // Each (u, v) pair is rotated by p_direction degrees with the standard 2D rotation; 0
        // leaves it unchanged, and 90 maps (u, v) to about (-v, u).
        float cosv = (float)Math.cos(radian);
        float sinv = (float)Math.sin(radian);
        if (p_is_ccw == false) {
            // v is 1 on the lower ring and 0 on the upper ring, since vertical_direction drops by
            // 1 after the first ring.
            float vertical_direction = 1.0F;
            for (short i = 0, vertex_idx = 0; i < 2; i++, vertical_direction -= 1.0F) {
                for (short j = 0, bottom_vertex_idx = 0; j < (short)bottom_vertex_num; j++, vertex_idx++, bottom_vertex_idx++) {
                    // u goes from 0 at j = 0 to 1 at the closing vertex, e.g. 0.25 at j = 1 for
                    // p_segment 4.
                    float uv_x = (float)bottom_vertex_idx / (float)p_segment;
                    float uv_x_dir = uv_x * cosv - vertical_direction * sinv;
                    float uv_y_dir = uv_x * sinv + vertical_direction * cosv;
                    vertex[vertex_idx].Set(uv_x_dir, uv_y_dir);
                }
            }
        } else {
            float vertical_direction = 1.0F;
            for (short i = 0, vertex_idx = 0; i < 2; i++, vertical_direction -= 1.0F) {
                for (short j = 0, bottom_vertex_idx = 0; j < (short)bottom_vertex_num; j++, vertex_idx++, bottom_vertex_idx++) {
                    // The counter-clockwise variant runs u backwards, from 1 down to 0.
                    float uv_x = 1.0F - (float)bottom_vertex_idx / (float)p_segment;
                    float uv_x_dir = uv_x * cosv - vertical_direction * sinv;
                    float uv_y_dir = uv_x * sinv + vertical_direction * cosv;
                    vertex[vertex_idx].Set(uv_x_dir, uv_y_dir);
                }
            }
        }

        return vertex;
    }

    // Create Vertex Color
    public static Vec4[] CreateVertexColor(short p_segment, Vec4 p_color) {
        // Create
        short bottom_vertex_num   = (short)(p_segment + 1);
        short vertex_num          = (short)(bottom_vertex_num * 2);
        Vec4[] vertex             = new Vec4[vertex_num];
        for (short i = 0; i < vertex_num; i++) {
            vertex[i] = new Vec4();
        }

        // Color
        for (short i = 0; i < vertex_num; i++) {
            vertex[i].Set(p_color);
        }

        return vertex;
    }

    // Create Index
    public static short[] CreateIndex(short p_segment, boolean p_is_ccw) {
        // Create
        short index_num = (short)(p_segment * 6);
        short[] index   = new short[index_num];

        // Index
        if (p_is_ccw == false) {
            // The outer loop runs once with i = 0, so vertex_idx is just j and only the band
            // between the two rings is indexed.
            for (short i = 0, idx = 0; i < 1; i++) {
                for (short j = 0, vertex_idx = 0; j < p_segment; j++) {
                    vertex_idx = (short)(j + (p_segment + 1) * i);

                    // Segment j joins lower vertices j and j + 1 with upper vertices j + p_segment
                    // + 1 and j + p_segment + 2; for p_segment 4 and j = 0 this gives 0, 1, 5 and
                    // 5, 1, 6.
                    index[idx] = vertex_idx;
                    idx++;
                    index[idx] = (short)(vertex_idx + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + p_segment + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + p_segment + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + p_segment + 2);
                    idx++;
                }
            }
        } else {
            for (short i = 0, idx = 0; i < 1; i++) {
                for (short j = 0, vertex_idx = 0; j < p_segment; j++) {
                    vertex_idx = (short)(j + (p_segment + 1) * i);

                    // The same quad with the second and third index of each triangle swapped, e.g.
                    // 0, 5, 1 and 1, 5, 6 for p_segment 4, which reverses the winding.
                    index[idx] = vertex_idx;
                    idx++;
                    index[idx] = (short)(vertex_idx + p_segment + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + p_segment + 1);
                    idx++;
                    index[idx] = (short)(vertex_idx + p_segment + 2);
                    idx++;
                }
            }
        }

        // The highest index, 2 * p_segment + 1, is the upper ring's closing vertex, the last slot
        // of the position array when p_segment is 3 or more.
        return index;
    }
}
