/*
 * Builds a flat disc in the XY plane as a triangle fan: vertex 0 is the centre and vertices 1 to
 * p_segment lie on the rim, so each array has p_segment + 1 entries and the index list has three
 * per segment. The four methods must be called with the same p_segment for their sizes to match.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.Defines;

public class MeshTemplateCircle {

    // Create Vertex Position
    public static Vec3[] CreateVertexPosition(float p_radius, short p_segment, Vec3 p_offset) {
        // Create
        short vertex_num = (short)(p_segment + 1);
        Vec3[] vertex = new Vec3[vertex_num];
        for (short i = 0; i < vertex_num; i++) {
            vertex[i] = new Vec3();
        }

        // Position
        float angle_step   = Defines.eMATH_PI2 / p_segment;
        float current_angle = 0.0F;
        vertex[0].Set(0.0F, 0.0F, 0.0F);
        vertex[0].Add(vertex[0], p_offset);
        for (short i = 1, vertex_idx = 1; i < p_segment + 1; i++, vertex_idx++) {
            float position_x = p_radius * (float)Math.cos(current_angle);
            float position_y = p_radius * (float)Math.sin(current_angle);
            vertex[vertex_idx].Set(position_x, position_y, 0.0F);
            vertex[vertex_idx].Add(vertex[vertex_idx], p_offset);

            current_angle = current_angle + angle_step;
        }

        return vertex;
    }

    // Create Vertex UV
    public static Vec2[] CreateVertexTexCoord(short p_segment, Vec2 p_size, Vec2 p_offset) {
        // Create
        short vertex_num = (short)(p_segment + 1);
        Vec2[] vertex = new Vec2[vertex_num];
        for (short i = 0; i < vertex_num; i++) {
            vertex[i] = new Vec2();
        }

        // UV
        Vec2 uv_min = new Vec2();
        Vec2 uv_max = new Vec2();

        // UV Min
        uv_min.Set(0.0F, 0.0F);
        uv_min.Add(uv_min, p_offset);

        // UV Max
        uv_max.Set(p_size.GetX(), p_size.GetY());
        uv_max.Add(uv_max, p_offset);

        // The centre takes p_offset, and every rim vertex takes the single coordinate p_offset +
        // p_size.
        vertex[0].Set(uv_min);
        for (short i = 1; i < p_segment + 1; i++) {
            vertex[i].Set(uv_max);
        }

        return vertex;
    }

    // Create Vertex Color
    public static Vec4[] CreateVertexColor(short p_segment, Vec4 p_color) {
        // Create
        short vertex_num = (short)(p_segment + 1);
        Vec4[] vertex = new Vec4[vertex_num];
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
        short index_num = (short)(p_segment * 3);
        short[] index = new short[index_num];

        // Index
        if (p_is_ccw == false) {
            short idx = 0;
            for (short i = 0; i < p_segment; i++) {
                index[idx] = 0;
                idx++;
                index[idx] = (short)(0 + i + 1);
                idx++;
                index[idx] = (short)(0 + i + 2);
                idx++;
            }

            // The last triangle's third index would be p_segment + 1, one past the final vertex,
            // so it is reset to 1 to close the fan; for p_segment 4 the triangles are (0,1,2)
            // (0,2,3) (0,3,4) (0,4,1).
            index[idx - 1] = 1;
        } else {
            short idx = 0;
            for (short i = 0; i < p_segment; i++) {
                index[idx] = 0;
                idx++;
                index[idx] = (short)(0 + i + 2);
                idx++;
                index[idx] = (short)(0 + i + 1);
                idx++;
            }

            // Here the out-of-range index is the second one of the last triangle, two back from
            // the end; for p_segment 4 the last triangle becomes (0,1,4).
            idx -= 2;
            index[idx] = 1;
        }

        return index;
    }
}
