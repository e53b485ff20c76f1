/*
 * Abstract scene-graph node that owns an array of child nodes and drives Initialize, Terminate,
 * Update and Draw through them, leaving the per-node work to subclass hooks. Update handles this
 * node's transform and hook before its children, so a child always sees its parent's current
 * frame, while Draw renders children before this node. Children are kept packed at indices 0 to
 * count-1 in an array that grows from four slots by doubling. Adding or deleting a child also sets
 * or clears its parent link, which FindRootNode walks upward.
 */
package com.quavaren.library.scenegraph;

public abstract class Node
{
	private static final int	eNODE_CHILD_NUMBERS			= 4;
	
	private	int				m_iNodeId			= -1;
	private int				m_iNodeParentId		= -1;
	private	int				m_iNodeMaximum		= 0;
	private	int				m_iNodeNumbers		= 0;
	private	Node			m_akNode[]			= null;
	private	Node			m_kNodeParent		= null;
	private boolean			m_bEnableDraw		= true;

	/**
	 * Runs the base reset, the subclass transform setup and OnInitialize in that order, stopping
	 * at the first one that returns false. The base reset drops any children and the parent link
	 * without terminating them.
	 */
	public boolean Initialize()
	{
		if( !InitializeNodeBase() )
		{
			return false;
		}

		if( !InitializeTransform() )
		{
			return false;
		}

		if( !OnInitialize() )
		{
			return false;
		}

		return true;
	}
	
	protected abstract boolean OnInitialize();

	private boolean InitializeNodeBase()
	{
		m_iNodeId          = -1;
		m_iNodeParentId    = -1;
		m_iNodeMaximum     = 0;
		m_iNodeNumbers     = 0;
		m_akNode           = null;
		m_kNodeParent      = null;
		m_bEnableDraw      = true;
		return true;
	}

	protected abstract boolean InitializeTransform();

	public boolean Terminate()
	{
		if( !TerminateNodeBase() )
		{
			return false;
		}

		if( !TerminateTransform() )
		{
			return false;
		}

		if( !OnTerminate() )
		{
			return false;
		}

		return true;
	}
	
	protected abstract boolean OnTerminate();

	private boolean TerminateNodeBase()
	{
		m_iNodeId			= -1;
		// Each child is terminated and released in order. If one fails, it and the children after
		// it are moved to the front and kept; for example, with 5 children and index 2 failing,
		// the remaining 3 move to slots 0 to 2, slots 3 and 4 are cleared and the count becomes 3.
		// The node id is already reset to -1 either way.
		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			if( m_akNode[i].Terminate() == false )
			{
				int iRemain = m_iNodeNumbers - i;
				System.arraycopy( m_akNode, i, m_akNode, 0, iRemain );
				for( int j = iRemain; j < m_iNodeNumbers; j++ )
				{
					m_akNode[j] = null;
				}
				m_iNodeNumbers = iRemain;
				return false;
			}
			m_akNode[i] = null;
		}
		m_iNodeMaximum	= 0;
		m_iNodeNumbers	= 0;
		m_akNode			= null;
		m_kNodeParent		= null;
		m_bEnableDraw		= false;
		return true;
	}

	protected abstract boolean TerminateTransform();

	public boolean Update()
	{
		// The transform comes before the children's Update, so a child computing its world matrix
		// from its parent reads this frame's value.
		if( !UpdateTransform() )
		{
			return false;
		}

		if( !OnUpdate() )
		{
			return false;
		}

		if( !UpdateNodeBase() )
		{
			return false;
		}

		return true;
	}

	protected abstract boolean OnUpdate()						;
	
	private boolean UpdateNodeBase()
	{
		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			if( !m_akNode[i].Update() )		{	return false;	}
		}
		return true;
	}

	protected abstract boolean UpdateTransform();

	public boolean Draw()
	{
		// Children are drawn even when this node's own drawing is disabled; the flag only gates
		// OnDraw.
		if( !DrawNodeBase() )
		{
			return false;
		}
	
		if( m_bEnableDraw )
		{
			if( !OnDraw() )
			{
				return false;
			}
		}

		return true;
	}
	
	public boolean Draw( boolean bIsDirectDraw )
	{
		// Passing true draws only this node and skips its children.
		if( !bIsDirectDraw )
		{
			if( !DrawNodeBase() )
			{
				return false;
			}
		}
	
		if( m_bEnableDraw )
		{
			if( !OnDraw() )
			{
				return false;
			}
		}

		return true;
	}

	protected abstract boolean OnDraw()						;
	
	private boolean DrawNodeBase( )
	{
		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			if( !m_akNode[i].Draw() )			{	return false;	}
		}
		return true;
	}
	
	protected abstract Node New();
	
	/**
	 * There is no check for null or for a node that is already a child; adding the same node twice
	 * stores it twice.
	 */
	public boolean AddNodeChild( Node pkNode )
	{
		//----- check nodechild size
		if( m_iNodeNumbers == m_iNodeMaximum )
		{
			// Capacity goes 0, 4, 8, 16 and so on as children are added.
			IncreaseNodeChild();
		}

		m_akNode[m_iNodeNumbers]		= pkNode;
		m_iNodeNumbers++;
		pkNode.SetNodeParent( this );

		return true;
	}
	
	private boolean IncreaseNodeChild()
	{
		if( m_iNodeMaximum == 0 )
		{
			return CreateNodeChild();
		}

		Node[] pkNode;
		pkNode = new Node[m_iNodeMaximum << 1];

		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			pkNode[i] = m_akNode[i];
		}

		m_akNode = null;

		m_iNodeMaximum <<= 1;

		m_akNode = pkNode;

		return true;
	}
	
	private boolean CreateNodeChild()
	{
		m_akNode				= new Node[eNODE_CHILD_NUMBERS];
		m_iNodeMaximum	= eNODE_CHILD_NUMBERS;
		return true;
	}
	
	/**
	 * Precondition: iIndex lies in 0 to count-1, which is not checked against the count. Later
	 * children shift down one slot; for example, deleting index 0 of three moves children 1 and 2
	 * to slots 0 and 1, the count becomes 2 and slot 2 is cleared. Capacity is not reduced.
	 */
	public boolean DeleteNodeChild( int iIndex )
	{
		if( m_iNodeNumbers == 0 )
		{
			return false;
		}

		m_akNode[iIndex].SetNodeParent( null );
		m_akNode[iIndex] = null;

		if( iIndex != m_iNodeNumbers - 1 )
		{
			for( ; iIndex < m_iNodeNumbers - 1; iIndex++ )
			{
				m_akNode[iIndex] = m_akNode[iIndex + 1];
			}
		}

		m_iNodeNumbers--;

		m_akNode[m_iNodeNumbers] = null;
		return true;
	}
	
	/**
	 * Matches by reference and removes only the first occurrence; returns false when the node is
	 * not a child.
	 */
	public boolean DeleteNodeChild( Node pkNode )
	{
		if( m_iNodeNumbers == 0 )
		{
			return false;
		}

		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			if( pkNode == m_akNode[i] )
			{
				if( !DeleteNodeChild( i ) )
				{
					return false;
				}
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Recursively shrinks every child array to exactly its count, and the next add then doubles
	 * from that count, for example from 3 to 6. A node with no children keeps its array unchanged.
	 */
	public void OptimizeNodeChild()
	{
		if( m_iNodeNumbers == 0 )
		{
			return;
		}

		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			m_akNode[i].OptimizeNodeChild();
		}

		Node[] pkNode;

		pkNode = new Node[m_iNodeNumbers];

		for( int i = 0; i < m_iNodeNumbers; i++ )
		{
			pkNode[i] = m_akNode[i];
		}

		m_akNode = null;

		m_iNodeMaximum = m_iNodeNumbers;

		m_akNode = pkNode;
	}
	
	/**
	 * Depth-first search starting with pkNode itself; returns the first match in child order, or
	 * null. Nodes never given an id hold -1, so searching for -1 matches the first such node.
	 */
	public static Node FindNode( Node pkNode, int iId )
	{
		if( iId == pkNode.GetNodeId() )
		{
			return pkNode;
		}

		for( int i = 0; i < pkNode.GetNodeNumbers(); i++ )
		{
			Node pkTargetNode;
			pkTargetNode = Node.FindNode( pkNode.GetNode( i ), iId );

			if( pkTargetNode != null )
			{
				return pkTargetNode;
			}
		}

		return null;
	}
	
	public static Node FindRootNode( Node pkNode )
	{
		while( true )
		{
			Node pkNodeParent;

			pkNodeParent = pkNode.GetNodeParent();

			if( pkNodeParent == null )
			{
				return pkNode;
			}
			else
			{
				pkNode = pkNodeParent;
			}
		}
	}
	
	public boolean IsEnableDraw()
	{
		return m_bEnableDraw;
	}
	
	public void SetNodeId( int iId )
	{
		m_iNodeId = iId;
	}
	
	public void SetNodeParentId( int iId )
	{ 
		m_iNodeParentId = iId;
	}
	
	public void SetNodeParent( Node pkNode )
	{ 
		m_kNodeParent = pkNode;
	}
	
	/**
	 * With bInherit, the same flag is pushed down to every descendant; without it, children keep
	 * their own flags.
	 */
	public void SetEnableDraw( boolean bEnable, boolean bInherit )
	{
		m_bEnableDraw = bEnable;
		
		if( bInherit )
		{
			for( int i = 0; i < GetNodeNumbers(); i++ )
			{
				GetNode( i ).SetEnableDraw( bEnable, bInherit );
			}
		}
	}
	
	public int GetNodeId()
	{
		return m_iNodeId;
	}
	
	public int GetNodeParentId()
	{
		return m_iNodeParentId;
	}
	
	public Node GetNodeParent()
	{
		return m_kNodeParent;
	}
	
	public int GetNodeNumbers()
	{ 
		return m_iNodeNumbers;
	}

	/**
	 * Returns null for an index outside 0 to count-1 instead of throwing.
	 */
	public Node GetNode( int iIndex )
	{
		if( iIndex >= m_iNodeNumbers || iIndex < 0 )
		{
			return null;
		}

		return m_akNode[iIndex];
	}
}
