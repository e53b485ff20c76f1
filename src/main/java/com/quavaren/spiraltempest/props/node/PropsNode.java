/*
 * Base class for a single props object built on Props. It owns a PropsModel2D created from
 * PropsNodeData, keeps its collision object in step, and exposes facing, motion and sprite
 * controls that forward to that model. Subclasses implement New, CreateObject, Create, Reload and
 * Reset. InitializePropsNode must run before CalculateRangeToTarget because only it allocates the
 * scratch vector; CreatePropsNode then builds the model and collision. Facing is recomputed from
 * the model's x position against the target on each query unless SetLockReversal fixes it.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.PropsModel2D;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

public abstract class PropsNode extends Props
{
	/**
	 * m_vTemp stays null here; InitializePropsNode allocates it.
	 */
	public PropsNode()
	{
		m_strFileName					= null;
		m_fRangeToTarget				= -1.0f;
		m_fRangeToTargetBefore			= -1.0f;
		m_bEnableTargetRotation			= true;
		m_bEnableLockReversal			= false;
		m_bEnableReversal				= false;
		m_vTemp							= null;
	}
	
	/**
	 * While locked, this returns the stored flag unchanged. Otherwise it compares the model's x
	 * with the target's x, or with 0 when there is no target: strictly less gives false, and equal
	 * or greater gives true. For example, x 3 against target 5 gives false, and x 5 gives true.
	 * With no model it returns false without touching the flag.
	 */
	public boolean IsReversal()
	{
		if(m_bEnableLockReversal)
		{
			return m_bEnableReversal;
		}
		
		if(null == m_kModel2D)
		{
			return false;
		}
		
		Vec3						vPosition	= m_kModel2D.GetPosition();
		
		if(null != m_kTargetPosition)
		{
			if(vPosition.GetX() < m_kTargetPosition.GetX())
			{
				m_bEnableReversal		= false;
				return m_bEnableReversal;
			}
		}
		else
		{
			if(vPosition.GetX() < 0.0f)
			{
				m_bEnableReversal		= false;
				return m_bEnableReversal;
			}
		}
		
		// The result is stored, so a later SetLockReversal(true) keeps returning this side.
		m_bEnableReversal				= true;
		return m_bEnableReversal;
	}
	
	public boolean IsPlayEndSprite()
	{
		if(null != m_kModel2D)
		{
			return ((PropsModel2D)m_kModel2D).IsPlayEndSprite();
		}
		
		return false;
	}
	
	/**
	 * Finds the node with this number under the model's root and casts it to ModelNode2D. There is
	 * no null check, so the model must exist and the node must be found.
	 */
	public boolean IsPlayEndMotion(int iMotionNumber)
	{
		return IsPlayEndMotion((ModelNode2D)Node.FindNode(m_kModel2D.GetRootNode(), iMotionNumber));
	}
	
	public boolean IsPlayEndMotion(ModelNode2D node)
	{
		return node.IsPlayEndMotion();
	}
	
	/**
	 * Maps each motion to a key frame index and passes it to ApplyKeyFrame. DAMAGE maps to 7, and
	 * indices 8 to 13 and 26 are never produced here. Any unlisted motion passes -1. The method
	 * returns true regardless of the key frame call.
	 */
	public boolean ApplyMotion(Props.eMotion eMotionType, boolean bLockAfterMotionEnd)
	{
		int								iAttitude;
		
		// Key frame index of the motion, -1 when none applies
		iAttitude						= -1;
		
		switch(eMotionType)
		{
			case eMOTION_STAND:
			{
				iAttitude				= 0;
				
			} break;
			
			case eMOTION_MOVE_FORWARD:
			{
				iAttitude				= 1;
				
			} break;
			
			case eMOTION_MOVE_BACKWARD:
			{
				iAttitude				= 2;
				
			} break;
			
			case eMOTION_DASH_001:
			{
				iAttitude				= 3;
				
			} break;
			
			case eMOTION_DASH_002:
			{
				iAttitude				= 4;
				
			} break;
			
			case eMOTION_DASH_003:
			{
				iAttitude				= 5;
				
			} break;
			
			case eMOTION_SHIELD:
			{
				iAttitude				= 6;
				
			} break;
			
			case eMOTION_FIRE_PRIMARY:
			{
				iAttitude				= 14;
				
			} break;
			
			case eMOTION_FIRE_SECONDARY:
			{
				iAttitude				= 15;
				
			} break;
			
			case eMOTION_MELEE_READY:
			{
				iAttitude				= 16;
				
			} break;
			
			case eMOTION_MELEE_SUCCESS:
			{
				iAttitude				= 17;
				
			} break;
			
			case eMOTION_MELEE_FAIL:
			{
				iAttitude				= 18;
				
			} break;
			
			case eMOTION_MELEE_REFLECT:
			{
				iAttitude				= 19;
				
			} break;
			
			case eMOTION_FORCE_CANNON_FIRE:
			{
				iAttitude				= 20;
				
			} break;
			
			case eMOTION_FORCE_STAND:
			{
				iAttitude				= 21;
				
			} break;
			
			case eMOTION_FORCE_DASH_001:
			{
				iAttitude				= 22;
				
			} break;
			
			case eMOTION_FORCE_DASH_002:
			{
				iAttitude				= 23;
				
			} break;
			
			case eMOTION_FORCE_DASH_003:
			{
				iAttitude				= 24;
				
			} break;
			
			case eMOTION_DEFENSE:
			{
				iAttitude				= 25;
				
			} break;
			
			case eMOTION_DAMAGE:
			{
				iAttitude				= 7;
				
			} break;
			
			case eMOTION_FIGURE_TITLE:
			{
				iAttitude				= 27;
				
			} break;
			
			case eMOTION_FIGURE_CUSTOMIZE:
			{
				iAttitude				= 28;
				
			} break;
			
			case eMOTION_FIGURE_CUSTOMIZE_EQUIPMENT_PRIMARY:
			{
				iAttitude				= 29;
				
			} break;
			
			case eMOTION_FIGURE_CUSTOMIZE_EQUIPMENT_SECONDARY:
			{
				iAttitude				= 30;
				
			} break;
			
			case eMOTION_FIGURE_CUSTOMIZE_COSTUME:
			{
				iAttitude				= 31;
				
			} break;
			
			default:
			{
				iAttitude				= -1;
				
			} break;
		}
		
		ApplyKeyFrame(iAttitude, bLockAfterMotionEnd);
		
		return true;
	}
	
	/**
	 * Writes target minus position into the shared m_vTemp and returns its Length; a null target
	 * gives 0. Because m_vTemp is null until InitializePropsNode runs, calling this with a target
	 * before that throws NullPointerException.
	 */
	protected float CalculateRangeToTarget(Vec3 vPosition, Vec3 vTarget)
	{
		if(null == vTarget)
		{
			return 0.0f;
		}
		
		m_vTemp.Subtract(vTarget, vPosition);
		return m_vTemp.Length(m_vTemp);
	}
	
	/**
	 * Without a world target, the current position, rotation and scale are set to their target
	 * values. With one, only the translation is taken from the world target; rotation and scale
	 * keep their current values.
	 */
	protected void TransformCollisionObject(Collision kCollision)
	{
		if(null == kCollision.GetWorldTarget())
		{
			kCollision.SetPosition(kCollision.GetPositionTarget());
			kCollision.SetRotation(kCollision.GetRotationTarget());
			kCollision.SetScale(kCollision.GetScaleTarget());
		}
		else
		{
			Vec3						vPosition;
			
			// The collision's own position vector is reused as the output of GetTranslate, so the
			// world translation is written into it before SetPosition.
			vPosition					= kCollision.GetPosition();
			kCollision.GetWorldTarget().GetTranslate(vPosition);
			
			kCollision.SetPosition(vPosition);
		}
	}
	
	/**
	 * While true, IsReversal stops recomputing and returns whatever SetEnableReversal or the last
	 * computation stored.
	 */
	public void SetLockReversal(boolean bLockAfterReversal)
	{
		m_bEnableLockReversal			= bLockAfterReversal;
	}
	
	public void SetEnableReversal(boolean bEnableReversal)
	{
		m_bEnableReversal				= bEnableReversal;
	}
	
	public void SetEnableTargetRotation(boolean bEnableTargetRotation)
	{
		m_bEnableTargetRotation			= bEnableTargetRotation;
	}
	
	/**
	 * This and the following model setters forward to PropsModel2D and do nothing when no model
	 * has been created yet.
	 */
	public void SetDiffuse(Vec4 vDiffuse)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetDiffuse(vDiffuse);
		}
	}
	
	public void SetDiffuse(float fR, float fG, float fB, float fA)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetDiffuse(fR, fG, fB, fA);
		}
	}
	
	public void SetDiffuseLight(Vec4 vDiffuseLight)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetDiffuseLight(vDiffuseLight);
		}
	}
	
	public void SetDiffuseLight(float fR, float fG, float fB, float fA)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetDiffuseLight(fR, fG, fB, fA);
		}
	}
	
	public void SetSpriteCurrentFrame(int iIndex)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpriteCurrentFrame(iIndex);
		}
	}
	
	public void SetSpriteBeginFrame(int iIndex)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpriteBeginFrame(iIndex);
		}
	}
	
	public void SetSpriteEndFrame(int iIndexEnd)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpriteEndFrame(iIndexEnd);
		}
	}
	
	public void SetSpriteIncreaseFrame(int iIncrease)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpriteIncreaseFrame(iIncrease);
		}
	}
	
	public void SetSpriteDelayFrame(int iFrame)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpriteDelayFrame(iFrame);
		}
	}
	
	public void SetSpriteFrameCounter(int iFrameCounter)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpriteFrameCounter(iFrameCounter);
		}
	}
	
	public void SetSpritePlayRepeat(boolean bPlayRepeat)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpritePlayRepeat(bPlayRepeat);
		}
	}
	
	public void SetSpritePlayReverse(boolean bPlayReverse)
	{
		if(null != m_kModel2D)
		{
			((PropsModel2D)m_kModel2D).SetSpritePlayReverse(bPlayReverse);
		}
	}
	
	public void SetFileName(String strFileName)
	{
		m_strFileName					= strFileName;
	}
	
	/**
	 * Uses the same lookup as IsPlayEndMotion, so the model and the numbered node must exist.
	 */
	public int GetMotionFrameIndex(int iMotionNumber)
	{
		return GetMotionFrameIndex((ModelNode2D)Node.FindNode(m_kModel2D.GetRootNode(), iMotionNumber));
	}
	
	public int GetMotionFrameIndex(ModelNode2D node)
	{
		return node.GetMotionCurrentKeyFrameIndex();
	}
	
	/**
	 * Starts at -1, and InitializePropsNode and TerminatePropsNode both reset it to -1.
	 */
	public float GetRangeToTarget()
	{
		return m_fRangeToTarget;
	}
	
	public float GetRangeToTargetBefore()
	{
		return m_fRangeToTargetBefore;
	}
	
	public boolean GetEnableTargetRotation()
	{
		return m_bEnableTargetRotation;
	}
	
	/**
	 * The cast relies on CreateProps assigning a PropsModel2D to m_kModel2D.
	 */
	public PropsModel2D GetPropsModel2D()
	{
		if(null != m_kModel2D)
		{
			return (PropsModel2D)m_kModel2D;
		}
		
		return null;
	}
	
	public String GetFileName()
	{
		return m_strFileName;
	}
	
	public abstract PropsNode New();
	public abstract boolean CreateObject(GameObjectData kObjectData, PropsNode kObject);
	public abstract boolean Create(PropsNodeData kData);
	public abstract boolean Reload();
	public abstract boolean Reset();
	
	/**
	 * Runs collision setup, then props setup, then resets this class's fields. If either step
	 * fails it returns false before the fields are reset or m_vTemp is allocated.
	 */
	protected boolean InitializePropsNode()
	{
		if(!InitializeCollision())
		{
			return false;
		}
		
		if(!InitializeProps())
		{
			return false;
		}
		
		m_strFileName					= null;
		m_fRangeToTarget				= -1.0f;
		m_fRangeToTargetBefore			= -1.0f;
		m_bEnableTargetRotation			= true;
		m_bEnableLockReversal			= false;
		m_bEnableReversal				= false;
		
		m_vTemp							= new Vec3();
		m_vTemp.Set(0.0f, 0.0f, 0.0f);
		
		return true;
	}
	
	/**
	 * Tears down collision, then props, then drops m_vTemp, after which CalculateRangeToTarget
	 * with a non-null target throws until InitializePropsNode runs again.
	 */
	protected boolean TerminatePropsNode()
	{
		if(!TerminateCollision())
		{
			return false;
		}
		
		if(!TerminateProps())
		{
			return false;
		}
		
		m_fRangeToTarget				= -1.0f;
		m_fRangeToTargetBefore			= -1.0f;
		m_bEnableLockReversal			= false;
		m_bEnableReversal				= false;
		
		m_strFileName					= null;
		
		m_vTemp							= null;
		
		return true;
	}
	
	/**
	 * Builds the model before the collision from the same data. If the collision step fails, the
	 * new model stays assigned and false is returned.
	 */
	public boolean CreatePropsNode(PropsNodeData kData)
	{
		if(!CreateProps(kData))
		{
			return false;
		}
		
		if(!CreateCollision(kData))
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * m_kModel2D is assigned only after Create succeeds, so on failure it keeps its previous
	 * value. m_vMoveForce is replaced with a zero vector on each successful create.
	 */
	protected boolean CreateProps(PropsNodeData kData)
	{
		PropsModel2D						kModel2D;
		
		kModel2D						= new PropsModel2D();
		if(kModel2D.Initialize())
		{
			if(!kModel2D.Create(kData))
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		
		m_kModel2D						= kModel2D;
		
		m_vMoveForce					= new Vec3();
		m_vMoveForce.Set(0.0f, 0.0f, 0.0f);
		
		return true;
	}
	
	protected String					m_strFileName;
	protected float						m_fRangeToTarget;
	protected float						m_fRangeToTargetBefore;
	protected boolean					m_bEnableTargetRotation;
	protected boolean					m_bEnableLockReversal;
	protected boolean					m_bEnableReversal;
	/**
	 * Scratch vector reused by CalculateRangeToTarget to avoid allocating on each call.
	 */
	protected Vec3						m_vTemp;
}
