/*
 * Growable array of ModelNode3D references, filled by ModelNode3D.CollectNode and ordered by Sort.
 * Create sets an initial capacity, Add doubles it when full, Optimize trims it to the count, and
 * GetNode reads entries back by index.
 */
package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.type.Mat44;

public class ModelNode3DCollection
{
  private ModelNode3D[] m_akNode = null;
  private int	m_iNodeMaximum = 0;
  private int	m_iNodeNumbers = 0;

  public boolean	Initialize()
  {
    m_akNode = null;
    m_iNodeMaximum = 0;
    m_iNodeNumbers = 0;

    return true;
  }

  public boolean	Terminate()
  {
    for( int i=0; i<m_iNodeNumbers; )
    {
      m_akNode[i++] = null;
    }
    m_akNode = null;
    m_iNodeMaximum	= 0;
    m_iNodeNumbers	= 0;

    return true;
  }

  //
  // Create Method
  //
  public boolean Create( int iNodeMaximum )
  {
    m_iNodeMaximum = iNodeMaximum;
    m_akNode = new ModelNode3D[m_iNodeMaximum];
    m_iNodeNumbers = 0;

    return true;
  }

  public boolean	Add( ModelNode3D kNode )
  {
    // Growth happens before the write, so Add never writes past capacity; a collection that was
    // never created starts at capacity 0 and grows to 1.
    if( m_iNodeNumbers == m_iNodeMaximum )
    {
      IncreaseBuffer();
    }

    m_akNode[m_iNodeNumbers] = kNode;
    ++m_iNodeNumbers;

    return true;
  }

  private boolean IncreaseBuffer()
  {
    // 空のバッファでも少なくとも1つは確保する
    int iNewNodeMaximum = ( 0 < m_iNodeMaximum ) ? m_iNodeMaximum * 2 : 1;
    // Doubles capacity, so 4 becomes 8; existing entries keep their indices.
    ModelNode3D[] akNewNode = new ModelNode3D[iNewNodeMaximum];
    for( int i=0; i<m_iNodeMaximum; i++ )
    {
      akNewNode[i] = m_akNode[i];
      m_akNode[i] = null;
    }

    m_akNode = null;
    m_akNode = akNewNode;
    m_iNodeMaximum = iNewNodeMaximum;

    return true;
  }

  public boolean Optimize()
  {
    // Capacity becomes exactly the count, so with 0 nodes the array is empty and the next Add
    // grows it to 1.
    int iNewNodeMaximum = m_iNodeNumbers;
    ModelNode3D[] akNewNode = new ModelNode3D[iNewNodeMaximum];

    for( int i=0; i<m_iNodeNumbers; i++ )
    {
      akNewNode[i] = m_akNode[i];
      m_akNode[i] = null;
    }
    m_akNode = null;
    m_akNode = akNewNode;
    m_iNodeMaximum = iNewNodeMaximum;

    return true;
  }

  public void Sort()
  {
    if( 1 >= m_iNodeNumbers ) return;

    ModelNode3D kTemp;

    int iMaxP=m_iNodeNumbers - 1; // 探索範囲(バブルソート(交換法)改善版の最大値) 限りを決める

    // 入れ替えバブルソート(Z値の大きい順)
    for (int i = 0; i < m_iNodeNumbers;i++) {
      boolean fSwapFlag=false;
      for (int j = 0; j < iMaxP; j++) {
        Mat44 mA = m_akNode[j].GetWorldView();
        Mat44 mB = m_akNode[j+1].GetWorldView();
        // Only a strictly smaller Z triggers a swap, so nodes with equal Z keep their order. With
        // Z values 1, 3, 2 the first pass gives 3, 2, 1.
        if( mA.GetTranslateZ() < mB.GetTranslateZ() )
        {
          // 入れ替え
          kTemp=m_akNode[j];
          m_akNode[j]=m_akNode[j+1];
          m_akNode[j+1]=kTemp;
          fSwapFlag=true;//交換した印
        }
      }
      if(!fSwapFlag) break; //交換実績がない=整列された
    }
  }

  public int			GetMaximum()			{	return m_iNodeMaximum;	}
  public int			GetNumbers()			{	return m_iNodeNumbers;	}
  public ModelNode3D	GetNode( int iIndex )
  {
    // An index at or past the count returns null rather than an unused slot.
    if( iIndex >= m_iNodeNumbers ) return null;
    return m_akNode[iIndex];
  }
}
