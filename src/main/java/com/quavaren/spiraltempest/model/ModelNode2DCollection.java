/*
 * Growable array of nodes, filled by ModelNode2D.CollectNode and sorted so that larger draw flags
 * come first. Create sets the starting capacity, Add doubles it when full, and Optimize trims it
 * to the stored count; GetNode returns null for indices at or past that count.
 */
package com.quavaren.spiraltempest.model;

/**
 * ノードコレクション.
 */
public class ModelNode2DCollection
{
	private	ModelNode2D[]	m_akNode;
	private	int	m_iNodeMaximum;
	private	int m_iNodeNumbers;
	
	public boolean Initialize()
	{
		m_akNode = null;
		m_iNodeMaximum = 0;
		m_iNodeNumbers = 0;
		return true;
	}
	
	public boolean Terminate()
	{
		for(int n = 0; n < m_iNodeNumbers; n ++)
		{
			m_akNode[n] = null;
		}
		m_akNode = null;
		
		m_iNodeMaximum = 0;
		m_iNodeNumbers = 0;
		
		return true;
	}
	
	public boolean Create(int iNodeMaximum)
	{
		m_iNodeMaximum = iNodeMaximum;
		m_akNode = new ModelNode2D[m_iNodeMaximum];
		m_iNodeNumbers = 0;
		
		return true;
	}
	
	/**
	 * A full buffer is grown first, so Add also works after Create(0) or Optimize.
	 */
	public boolean Add(ModelNode2D pcNode)
	{
		if(m_iNodeNumbers == m_iNodeMaximum)
		{
			IncreaseBuffer();
		}
		
		m_akNode[m_iNodeNumbers] = pcNode;
		m_iNodeNumbers ++;
		
		return true;
	}
	
	/**
	 * A capacity of 0 grows to 1; any other capacity doubles, so 3 becomes 6.
	 */
	private boolean IncreaseBuffer()
	{
		// 空のバッファからでも最低1つは格納できるようにする.
		int newMaximum = (0 < m_iNodeMaximum) ? m_iNodeMaximum * 2 : 1;
		ModelNode2D[] akFlyNode = new ModelNode2D[newMaximum];
		
		for(int i = 0; i < m_iNodeMaximum; i ++)
		{
			akFlyNode[i] = m_akNode[i];
			m_akNode[i] = null;
		}
		
		m_akNode = null;
		m_akNode = akFlyNode;
		m_iNodeMaximum = newMaximum;
		
		return true;
	}
	
	/**
	 * 容量を最適化する。ファイナライズ用。
	 */
	public boolean Optimize()
	{
		// With no nodes stored the capacity becomes 0, and the next Add grows it to 1.
		int newMaximum = m_iNodeNumbers;
		ModelNode2D[] akFlyNode = new ModelNode2D[newMaximum];
		
		for(int i = 0; i < m_iNodeNumbers; i ++)
		{
			akFlyNode[i] = m_akNode[i];
			m_akNode[i] = null;
		}
		
		m_akNode = null;
		m_akNode = akFlyNode;
		m_iNodeMaximum = newMaximum;

		return true;
	}
	

	/**
	 * 描画フラグを比較してノードを降順にソートする.
	 *  
	 */
	public void Sort(){

		// Bubble sort: each pass swaps neighbours whose draw flag rises, and the loop stops after
		// a pass with no swap. Flags 1, 3, 2 become 3, 1, 2 and then 3, 2, 1 in the first pass;
		// the second pass swaps nothing and ends. Equal flags are never swapped, so their order is
		// kept.
		if(1 >= m_iNodeNumbers){ return; }
		
		int iIndex, dIndex;
		boolean bComplete = false;
		ModelNode2D pcTmpNode;
		
		// 降順.
		for(iIndex = 0; iIndex < m_iNodeNumbers; iIndex ++){
			bComplete = false;
						
			for(dIndex = 0; dIndex < m_iNodeNumbers - 1; dIndex ++){
				ModelNode2D pc1 = m_akNode[dIndex];
				ModelNode2D pc2 = m_akNode[dIndex + 1];
				
				if(pc1.GetDrawFlag() < pc2.GetDrawFlag()){
					pcTmpNode = m_akNode[dIndex];
					m_akNode[dIndex] = m_akNode[dIndex + 1];
					m_akNode[dIndex + 1] = pcTmpNode;
					bComplete = true;
				}
			}
			
			if(!bComplete){ break; }
		}
	}
	

	
	/*
	 * *************************************************************************
	 * get/set
	 * *************************************************************************
	 */
	public int GetMaximum(){ return m_iNodeMaximum; }
	public int GetNumbers(){ return m_iNodeNumbers; }
	
	public ModelNode2D GetNode(int iIndex){
		if(iIndex >= m_iNodeNumbers){ return null; }
		return m_akNode[iIndex];
	}

}
