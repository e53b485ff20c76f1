/*
 * Owns one vertex buffer and a fixed number of index-buffer slots, along with a resource id and a
 * reference count. Create builds the vertex buffer from per-vertex arrays and sizes the slot
 * array, and CreateIndexBuffer then fills one slot at a time. CreateVertexBuffer and
 * CreateIndexBuffers do the same two steps separately. Geom draws through GetVertex and
 * GetIndex(slot). Terminate shuts down the vertex buffer and each filled slot. The reference count
 * changes only through the increase and decrease methods, and nothing here acts on its value.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.mesh.buffer.Index;
import com.quavaren.library.graphic3d.mesh.buffer.Vertex;
import com.quavaren.library.graphic3d.mesh.buffer.Vertex_Px3_T0x2;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

public class Mesh
{
	/************** field ****************************************************************************/

	private Vertex m_kVertex;
	/**
	 * Null until a create call is given a nonzero count; slots stay null until CreateIndexBuffer
	 * fills them, and GetIndex returns that null for an unfilled slot.
	 */
	private Index[] m_akIndex;
	/**
	 * Used as the loop bound in Terminate, so it must not exceed the array length.
	 */
	private int m_iIndexNumbers;
	private String m_strResourceId;
	private int m_iReferenceCount;

	/************** linear method ********************************************************************/

	// 初期化
	public boolean Initialize()
	{
		// メンバ変数の初期化
		m_kVertex = null;
		m_akIndex = null;
		m_iIndexNumbers = 0;
		m_strResourceId = null;
		m_iReferenceCount = 0;

		return true;
	}

	// 終了
	public boolean Terminate()
	{
		// バーテックス
		if (m_kVertex != null)
		{
			// バーテックス
			if (m_kVertex.Terminate() == false)
			{
				return false;
			}

			m_kVertex = null;
		}

		// インデックス
		if (m_akIndex != null)
		{
			for (int i = 0; i < m_iIndexNumbers; i++)
			{
				if (m_akIndex[i] != null)
				{
					if (m_akIndex[i].Terminate() == false)
					{
						return false;
					}

					m_akIndex[i] = null;
				}
			}

			m_akIndex = null;
		}
		
		// リソースID
		m_strResourceId = null;
		// 参照数
		m_iReferenceCount = 0;

		return true;
	}

	// 生成
	public boolean Create(Vec3[] vaPosition, Vec3[] vaNormal, Vec4[] vaColor, Vec2[] vaTexCoord, int iIndexNumbers)
	{
		// バーテックスバッファ
		if (vaNormal == null || m_kVertex == null)
		{
			// A layout is chosen when normals are absent or no vertex object is held yet. The
			// only layout stores position and texture coordinate, so normals are not kept.
			m_kVertex = new Vertex_Px3_T0x2();
		}

		// Initialize runs on every Create, including when an existing vertex object is reused.
		if (m_kVertex.Initialize() == false)
		{
			return false;
		}

		if (m_kVertex.Create(vaPosition, vaNormal, vaColor, vaTexCoord) == false)
		{
			return false;
		}

		// インデックス
		m_iIndexNumbers = iIndexNumbers;

		// With a count of zero no array is made, and any array from an earlier call stays in
		// place.
		if (m_iIndexNumbers != 0)
		{
			m_akIndex = new Index[m_iIndexNumbers];
		}

		return true;
	}

	// 生成
	public boolean Create(Vec3[] vaPosition, Vec3[] vaNormal, Vec4[] vaColor, Vec2[] vaTexCoord, int iIndexNumbers, String strResourceId)
	{
		// バーテックス
		if (vaNormal == null || m_kVertex == null)
		{
			// Same steps as the overload above; it also records the resource id and resets the
			// reference count to zero.
			m_kVertex = new Vertex_Px3_T0x2();
		}

		if (m_kVertex.Initialize() == false)
		{
			return false;
		}

		if (m_kVertex.Create(vaPosition, vaNormal, vaColor, vaTexCoord) == false)
		{
			return false;
		}

		// インデックス
		m_iIndexNumbers = iIndexNumbers;

		if (m_iIndexNumbers != 0)
		{
			m_akIndex = new Index[m_iIndexNumbers];
		}

		// リソースID
		m_strResourceId = strResourceId;
		// 参照数
		m_iReferenceCount = 0;

		return true;
	}

	// 生成
	public boolean CreateVertexBuffer(Vertex kVertex)
	{
		// バーテックス
		m_kVertex = kVertex;

		// The given object is adopted as it is: neither Initialize nor Create is called on it, and
		// a previously held vertex is not terminated.
		return true;
	}

	// 生成
	public boolean CreateIndexBuffers(int iIndexNumbers)
	{
		// インデックス
		m_iIndexNumbers = iIndexNumbers;

		if (m_iIndexNumbers != 0)
		{
			m_akIndex = new Index[m_iIndexNumbers];
		}

		return true;
	}

	// 生成
	public boolean CreateIndexBuffer(int iIndexBufferType, short[] saIndex)
	{
		// インデックス
		if(saIndex != null)
		{
			// A null array leaves the slot as it was and still returns true.
			Index kIndex = new Index();

			if (kIndex.Initialize() == false)
			{
				return false;
			}

			if (kIndex.Create(saIndex) == false)
			{
				return false;
			}

			// Throws if no slot array exists yet or if iIndexBufferType is outside 0 to count
			// minus 1; a slot that is already filled is replaced without being terminated.
			m_akIndex[iIndexBufferType] = kIndex;
		}

		return true;
	}

	// 参照数の増加
	public void IncreaseReference()
	{
		m_iReferenceCount++;
	}

	// 参照数の減少
	public void DecreaseReference()
	{
		// There is no lower bound, so unmatched calls can make the count negative.
		m_iReferenceCount--;
	}

	/************** accessor *************************************************************************/

	// リファレンス
	public int GetReference()
	{
		return m_iReferenceCount;
	}

	// バーテックス
	public Vertex GetVertex()
	{
		return m_kVertex;
	}

	// インデックス
	public Index GetIndex(int iIndexBufferType)
	{
		return m_akIndex[iIndexBufferType];
	}

	// インデックス数
	public int GetIndexNumbers()
	{
		return m_iIndexNumbers;
	}

	// 頂点タイプ
	public Vertex.eVertex GetVertexType()
	{
		// Throws NullPointerException while no vertex buffer is held.
		return m_kVertex.GetVertexType();
	}

	// リソースID
	public String GetMeshResourceId()
	{
		return m_strResourceId;
	}
}
